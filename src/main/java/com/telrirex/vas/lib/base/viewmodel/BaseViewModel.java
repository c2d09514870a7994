/*
 * Base view model that owns a repository and one shared disposable bag, and reports UI actions by
 * posting BaseActionEvent objects to a single LiveData. Subclasses register Rx subscriptions
 * through addDisposable so that onCleared disposes them together. Each of the four action methods
 * wraps its code in an event and posts it, and the view reads the events through
 * getActionLiveData.
 */
package com.telrirex.vas.lib.base.viewmodel;

import androidx.lifecycle.ViewModel;

import library.BaseRepository;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import androidx.lifecycle.MutableLiveData;
import library.RepositoryFactory;

public class BaseViewModel<T extends BaseRepository> extends ViewModel
        implements IViewModelAction {

    public T mRepository;

    @SuppressWarnings("all")
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    private MutableLiveData<BaseActionEvent> mActionLiveData = new MutableLiveData<>();

    public BaseViewModel() {
        // RepositoryFactory builds the repository from this view model. The cast to T is
        // unchecked, so a wrong type fails only where mRepository is used as T.
        mRepository = (T) RepositoryFactory.create(this);
    }

    public void addDisposable(Disposable disposable) {
        mCompositeDisposable.add(disposable);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
            // Disposing the composite cancels every subscription added so far, and any
            // subscription added afterwards is disposed at once.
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
        // postValue can be called from any thread and delivers on the main thread. Several posts
        // before delivery collapse to the last one, so a quick showLoading followed by
        // dismissLoading may reach the observer as the dismiss alone.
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
        mActionLiveData.postValue(event);
    }

    @Override
    public MutableLiveData<BaseActionEvent> getActionLiveData() {
        return mActionLiveData;
    }
}
