/*
 * Runs on the UI thread after a successful password login. It dismisses the loading indicator and
 * hands the entered phone, password and server result to dealLoginResult, which stores the session
 * and navigates.
 */
package com.telrirex.vas.lib.person.activity;

import com.telrirex.vas.lib.person.model.response.LoginResultModel;

class PasswordLoginSuccessTask implements Runnable {
    final PasswordLoginCallback callback;
    final LoginResultModel model;

    PasswordLoginSuccessTask(PasswordLoginCallback callback, LoginResultModel model) {
        this.callback = callback;
        this.model = model;
    }

    @Override
    public void run() {
        callback.activity.dismissLoading();
        callback.activity.dealLoginResult(callback.phone, callback.password, model);
    }

}
