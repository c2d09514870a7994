/*
 * Lists orders and takes an order. OrderApi is the BaseViewModel type parameter, so mRepository
 * here is the OrderApi itself. Each call returns a new LiveData that only its own subscription
 * fills.
 */
package com.telrirex.vas.lib.order.viewmodel;

import androidx.lifecycle.LiveData;

import com.telrirex.vas.lib.base.viewmodel.BaseViewModel;
import com.telrirex.vas.lib.data.http.rx.ViewModelObserver;
import com.telrirex.vas.lib.data.http.rx.LoadingObserver;
import com.telrirex.vas.lib.order.model.request.OrderListRequestModel;
import com.telrirex.vas.lib.order.model.request.OrderTakeRequestModel;
import com.telrirex.vas.lib.order.model.response.OrderListResponseModel;

import library.OrderApi;
import androidx.lifecycle.MutableLiveData;
import library.ResponseTransformers;

public class OrderTypeViewModel extends BaseViewModel<OrderApi> {

    /**
     * Observed with ViewModelObserver rather than LoadingObserver. Only onNext posts, so if the
     * request fails the returned LiveData gets no value from here.
     */
    public LiveData<OrderListResponseModel> getOrderList(OrderListRequestModel model) {
        MutableLiveData<OrderListResponseModel> liveData = new MutableLiveData<>();

        addDisposable(
                mRepository.queryOrderList(model)
                        .compose(ResponseTransformers.decryptingTransformer(OrderListResponseModel.class))
                        .subscribeWith(new ViewModelObserver<OrderListResponseModel>(this) {
                            @Override
                            public void onNext(OrderListResponseModel response) {
                                liveData.postValue(response);
                            }
                        })
        );
        return liveData;
    }


    /**
     * Matches OrderDetailViewModel.takeOrder but runs against OrderApi. The body is discarded and
     * true is posted only on completion, so a failed take leaves the LiveData empty and false is
     * never posted.
     */
    public LiveData<Boolean> takeOrder(OrderTakeRequestModel model) {
        MutableLiveData<Boolean> liveData = new MutableLiveData<>();

        addDisposable(
                mRepository.takeOrder(model)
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
