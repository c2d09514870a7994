/*
 * Loads one order's details from OrderInfoRepository and publishes the decoded
 * OrderInfoResponseModel through a LiveData created for each call.
 */
package com.telrirex.vas.lib.order.viewmodel;

import androidx.lifecycle.LiveData;

import com.telrirex.vas.lib.base.viewmodel.BaseViewModel;
import com.telrirex.vas.lib.data.http.rx.LoadingObserver;
import com.telrirex.vas.lib.order.model.request.OrderInfoRequestModel;
import com.telrirex.vas.lib.order.model.response.OrderInfoResponseModel;

import library.OrderInfoRepository;
import androidx.lifecycle.MutableLiveData;
import library.ResponseTransformers;

public class OrderInfoViewModel extends BaseViewModel<OrderInfoRepository> {

    /**
     * The request starts as soon as this is called and is tracked through addDisposable. Only
     * onNext posts, so if the request fails the returned LiveData gets no value from here and the
     * error is left to LoadingObserver.
     */
    public LiveData<OrderInfoResponseModel> getOrderInfo(OrderInfoRequestModel model) {
        MutableLiveData<OrderInfoResponseModel> liveData = new MutableLiveData<>();

        addDisposable(
                mRepository.getOrderInfo(model)
                        .compose(ResponseTransformers.decryptingTransformer(OrderInfoResponseModel.class))
                        .subscribeWith(new LoadingObserver<OrderInfoResponseModel>(this) {
                            @Override
                            public void onNext(OrderInfoResponseModel response) {
                                liveData.postValue(response);
                            }

                        })
        );
        return liveData;
    }

}
