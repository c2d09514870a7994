/*
 * Runs on the UI thread after a successful code login. It hides the loading indicator, then passes
 * the phone and result to dealLoginResult with an empty password, since this flow has none.
 */
package com.telrirex.vas.lib.person.activity;

import com.telrirex.vas.lib.person.model.response.LoginResultModel;

class CodeLoginSuccessTask implements Runnable {
    final CodeLoginCallback callback;
    final LoginResultModel model;

    CodeLoginSuccessTask(CodeLoginCallback callback, LoginResultModel model) {
        this.callback = callback;
        this.model = model;
    }

    @Override
    public void run() {
        callback.activity.dismissLoading();
        callback.activity.dealLoginResult(callback.phone, "", model);
    }

}
