/*
 * Receives the result of the verification-code login request and moves handling onto the UI
 * thread. A failure goes to CodeLoginErrorTask with the server message, and a success goes to
 * CodeLoginSuccessTask; both reach the activity and phone kept here.
 */
package com.telrirex.vas.lib.person.activity;

import com.telrirex.vas.lib.person.model.response.LoginResultModel;

import library.HttpManager;

class CodeLoginCallback extends HttpManager.Callback<LoginResultModel> {
    final LoginVasActivity activity;
    final String phone;

    CodeLoginCallback(LoginVasActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void onFailure(int errorCode, final String message) {
        activity.runOnUiThread(new CodeLoginErrorTask(this, message));
    }

    @Override
    public void onSuccess(LoginResultModel t) {
        activity.runOnUiThread(new CodeLoginSuccessTask(this, t));
    }
}
