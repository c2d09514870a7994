/*
 * Receives the result of the set-password HTTP request and moves it to the UI thread. Failures go
 * to FailureRunnable with the server message, and successes go to SuccessRunnable. Both read the
 * activity, phone and password stored here.
 */
package com.telrirex.vas.lib.person.activity;

import com.telrirex.vas.lib.person.model.response.LoginResultModel;

import library.HttpManager;

class SubmitCallback extends HttpManager.Callback<LoginResultModel> {
    SetPasswordActivity activity;
    String phone;
    String password;


    SubmitCallback(SetPasswordActivity activity, String phone, String password) {
        this.activity = activity;
        this.phone = phone;
        this.password = password;
    }

    @Override
    public void onFailure(int code, String message) {
        activity.runOnUiThread(new FailureRunnable(this, message));
    }

    @Override
    public void onSuccess(LoginResultModel body) {
        activity.runOnUiThread(new SuccessRunnable(this, body));

    }
}
