/*
 * On the UI thread after a successful submit, hides loading, shows a success toast, posts a
 * SetPasswordSuccessEvent, then hands the phone, password and login result to the activity.
 */
package com.telrirex.vas.lib.person.activity;

import com.telrirex.vas.lib.R;
import com.telrirex.vas.lib.person.model.event.SetPasswordSuccessEvent;
import com.telrirex.vas.lib.person.model.response.LoginResultModel;

import library.ToastUtils;

import org.greenrobot.eventbus.EventBus;

class SuccessRunnable implements Runnable {
    private SubmitCallback callback;


    SuccessRunnable(SubmitCallback callback, LoginResultModel model) {
        this.callback = callback;
        this.model = model;
    }

    private LoginResultModel model;


    @Override
    public void run() {
        callback.activity.dismissLoading();
        ToastUtils.show(R.string.vas_set_success);//   设置成功
        // Posted before dealLoginResult runs, so subscribers get the event first.
        EventBus.getDefault().post(new SetPasswordSuccessEvent());
        callback.activity.dealLoginResult(callback.phone, callback.password, model);
    }
}
