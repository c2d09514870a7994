/*
 * RxJava observer bound to a view-model action that routes every error to ErrorHandler along with
 * that action. By default it ignores values and completion, so subclasses override onNext,
 * onComplete or onStart to act on them.
 */
package com.telrirex.vas.lib.data.http.rx;

import com.telrirex.vas.lib.base.viewmodel.IViewModelAction;

import library.ErrorHandler;

public class ViewModelObserver<T> extends io.reactivex.observers.DisposableObserver<T> {

    protected IViewModelAction mViewModelAction;

    public ViewModelObserver(IViewModelAction viewModelAction) {
        mViewModelAction = viewModelAction;
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
        ErrorHandler.handle(e, mViewModelAction);
    }

    @Override
    public void onComplete() {

    }
}
