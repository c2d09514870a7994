/*
 * Handles a failed password login on the UI thread. The loading indicator is always dismissed
 * first; then code 2520 opens the set-password screen, and any other code toasts the server
 * message.
 */
package com.telrirex.vas.lib.person.activity;

import library.ToastUtils;

class PasswordLoginErrorTask implements Runnable {
    final PasswordLoginCallback callback;
    final int code;
    final String message;

    PasswordLoginErrorTask(PasswordLoginCallback callback, int code, String message) {
        this.callback = callback;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        callback.activity.dismissLoading();
        // 2520 表示需要先设置密码
        if (code == 2520) {
            callback.activity.goToSetPassword();
        } else {
            ToastUtils.showText(message);
        }
    }
}
