/*
 * Receives the result of the password login request and posts handling to the UI thread. Failures
 * carry the error code to PasswordLoginErrorTask, which branches on it. Successes go to
 * PasswordLoginSuccessTask, which reads the phone and password kept here.
 */
package com.telrirex.vas.lib.person.activity;

import com.telrirex.vas.lib.person.model.response.LoginResultModel;

import library.HttpManager;

class PasswordLoginCallback extends HttpManager.Callback<LoginResultModel> {
    final LoginVasActivity activity;
    final String phone;
    final String password;

    PasswordLoginCallback(LoginVasActivity activity, String phone, String password) {
        this.activity = activity;
        this.phone = phone;
        this.password = password;
    }

    @Override
    public void onFailure(int errorCode, final String message) {
        activity.runOnUiThread(new PasswordLoginErrorTask(this, errorCode, message));
    }

    @Override
    public void onSuccess(LoginResultModel t) {
        activity.runOnUiThread(new PasswordLoginSuccessTask(this, t));
    }
}
