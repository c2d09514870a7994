/*
 * Deletes an order image through OrderImageRepository and reports success as a Boolean LiveData
 * created for each call.
 */
package com.telrirex.vas.lib.order.viewmodel;

import androidx.lifecycle.LiveData;

import com.telrirex.vas.lib.base.viewmodel.BaseViewModel;
import com.telrirex.vas.lib.data.http.rx.LoadingObserver;
import com.telrirex.vas.lib.order.model.request.OrderImageDeleteRequestModel;

import library.OrderImageRepository;
import androidx.lifecycle.MutableLiveData;
import library.ResponseTransformers;

public class OrderLookBigPictureViewModel extends BaseViewModel<OrderImageRepository> {

    /**
     * The reply body is decoded to Object and ignored. True is posted only from onComplete, after
     * super.onComplete(), so a failed delete leaves the LiveData without a value and false is
     * never posted.
     */
    public LiveData<Boolean> deleteOrderImage(OrderImageDeleteRequestModel model) {
        MutableLiveData<Boolean> liveData = new MutableLiveData<>();

        addDisposable(
                mRepository.deleteOrderImage(model)
                        .compose(ResponseTransformers.decryptingTransformer(Object.class))
                        .subscribeWith(new LoadingObserver<Object>(this) {
                            @Override
                            public void onComplete() {
                                super.onComplete();
                                liveData.postValue(true);
                            }

                        })
        );
        return liveData;
    }

}
