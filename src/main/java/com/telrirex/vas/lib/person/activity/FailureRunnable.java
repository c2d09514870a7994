/*
 * Runs on the UI thread after a failed submit, hiding the set-password screen's loading indicator
 * and showing the failure message as a toast.
 */
package com.telrirex.vas.lib.person.activity;

import library.ToastUtils;

class FailureRunnable implements Runnable {
    private SubmitCallback callback;
    private String message;

    FailureRunnable(SubmitCallback callback, String message) {
        this.callback = callback;
        this.message = message;
    }

    @Override
    public void run() {
        callback.activity.dismissLoading();
        ToastUtils.showText(message);
    }
}
