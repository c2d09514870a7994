/*
 * An observer that shows the loading indicator when subscribed and dismisses it on completion,
 * keeping the base class's error handling.
 */
package com.telrirex.vas.lib.data.http.rx;

import com.telrirex.vas.lib.base.viewmodel.IViewModelAction;

public class LoadingObserver<T> extends ViewModelObserver<T> {

    public LoadingObserver(IViewModelAction baseModelAction) {
        super(baseModelAction);
    }

    @Override
    protected void onStart() {
        mViewModelAction.showLoading();
    }

    @Override
    public void onComplete() {
        mViewModelAction.dismissLoading();
    }
}
