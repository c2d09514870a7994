package com.telrirex.vas.lib.base.viewmodel;

import library.PhotoLiveData;

/**
 * Contract shared by both base view models for raising UI actions and exposing the stream that
 * carries them.
 */
public interface IViewModelAction {

    void tokenExpire();

    void showLoading();

    void dismissLoading();

    void showErrorMsg(String msg);

    /**
     * Observers read BaseActionEvent.mAction to decide what to show.
     */
    PhotoLiveData<BaseActionEvent> getActionLiveData();
}
