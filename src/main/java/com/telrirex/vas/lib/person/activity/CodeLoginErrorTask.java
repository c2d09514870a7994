/*
 * Runs on the UI thread after a failed code login, hiding the loading indicator that loginByCode
 * showed and toasting the server's message.
 */
package com.telrirex.vas.lib.person.activity;

import library.ToastUtils;

class CodeLoginErrorTask implements Runnable{
    final CodeLoginCallback callback;
    final String message;

    CodeLoginErrorTask(CodeLoginCallback callback, String message) {
        this.callback = callback;
        this.message = message;
    }

    @Override
    public void run() {
        callback.activity.dismissLoading();
        ToastUtils.showText(message);
    }
}
