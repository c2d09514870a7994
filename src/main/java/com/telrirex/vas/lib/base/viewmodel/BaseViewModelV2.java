/*
 * Gives view models that need no repository the same action-event and disposal handling as
 * BaseViewModel, with no type parameter. Subscriptions registered through addDisposable live until
 * onCleared disposes them together. tokenExpire, showLoading, dismissLoading and showErrorMsg each
 * post one BaseActionEvent to the LiveData returned by getActionLiveData.
 */
package com.telrirex.vas.lib.base.viewmodel;

import androidx.lifecycle.ViewModel;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import androidx.lifecycle.MutableLiveData;

public class BaseViewModelV2 extends ViewModel
        implements IViewModelAction {

    @SuppressWarnings("all")
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    private MutableLiveData<BaseActionEvent> mActionLiveData = new MutableLiveData<>();

    public void addDisposable(Disposable disposable) {
        // A subscription added after onCleared is disposed immediately instead of being kept.
        mCompositeDisposable.add(disposable);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
            mCompositeDisposable.dispose();
        }
    }

    @Override
    public void tokenExpire() {
        //TODO token过期重新登录
        BaseActionEvent event = new BaseActionEvent(BaseActionEvent.TOKEN_EXPIRE);
        mActionLiveData.postValue(event);
    }

    @Override
    public void showLoading() {
        BaseActionEvent event = new BaseActionEvent(BaseActionEvent.SHOW_LOADING);
        mActionLiveData.postValue(event);
    }

    @Override
    public void dismissLoading() {
        BaseActionEvent event = new BaseActionEvent(BaseActionEvent.DISMISS_LOADING);
        mActionLiveData.postValue(event);
    }

    @Override
    public void showErrorMsg(String msg) {
        BaseActionEvent event = new BaseActionEvent(BaseActionEvent.SHOW_ERROR_MSG, msg);
        // msg rides on the event unchanged, null included.
        mActionLiveData.postValue(event);
    }

    @Override
    public MutableLiveData<BaseActionEvent> getActionLiveData() {
        // The same instance is returned on every call, so observers attached at different times
        // share one stream.
        return mActionLiveData;
    }
}
