/*
 * This view model reports an address edit to observers as LiveData. editAddress starts the
 * repository call, passes the response through a decrypting transformer and subscribes with a
 * LoadingObserver bound to this view model. The subscription is registered through addDisposable.
 * The observer here posts true only when the stream completes.
 */
package com.telrirex.vas.viewmodel;

import androidx.lifecycle.LiveData;

import com.telrirex.vas.lib.base.viewmodel.BaseViewModel;
import com.telrirex.vas.lib.data.http.rx.LoadingObserver;
import com.telrirex.vas.lib.order.model.request.OrderAddressEditRequestModel;

import library.OrderRouteRepository;
import androidx.lifecycle.MutableLiveData;
import library.ResponseTransformers;

/**
 * 更新修改路由viewmodel
 */

public class OrderRouteViewModel extends BaseViewModel<OrderRouteRepository> {


    public LiveData<Boolean> editAddress(OrderAddressEditRequestModel model) {
        // Each call creates a new LiveData, so every caller observes only its own request.
        MutableLiveData<Boolean> liveData = new MutableLiveData<>();
        addDisposable(mRepository.editAddress(model)
                .compose(ResponseTransformers.decryptingTransformer(Object.class))
                .subscribeWith(new LoadingObserver<Object>(this) {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // postValue can be called from any thread and delivers the value on the
                        // main thread.
                        liveData.postValue(true);
                    }
                }));
        return liveData;
    }
}
