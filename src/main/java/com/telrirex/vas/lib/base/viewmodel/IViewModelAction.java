/*
 * Contract for view models that report token expiry, loading state and error text to the view
 * through an action LiveData.
 */
package com.telrirex.vas.lib.base.viewmodel;

import androidx.lifecycle.MutableLiveData;

public interface IViewModelAction {

    void tokenExpire();

    void showLoading();

    void dismissLoading();

    void showErrorMsg(String msg);

    MutableLiveData<BaseActionEvent> getActionLiveData();
}
