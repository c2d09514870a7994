/*
 * Loads the order images that OrderCustomerRepository returns for a given
 * OrderImageListRequestModel and publishes the decoded OrderCustomerImagesResponseModel through a
 * LiveData created for each call.
 */
package com.telrirex.vas.lib.order.viewmodel;

import androidx.lifecycle.LiveData;

import com.telrirex.vas.lib.base.viewmodel.BaseViewModel;
import com.telrirex.vas.lib.data.http.rx.LoadingObserver;
import com.telrirex.vas.lib.order.model.request.OrderImageListRequestModel;
import com.telrirex.vas.lib.order.model.response.OrderCustomerImagesResponseModel;

import library.OrderCustomerRepository;
import androidx.lifecycle.MutableLiveData;
import library.ResponseTransformers;

public class OrderCustomerFeedBackViewModel extends BaseViewModel<OrderCustomerRepository> {

    /**
     * The request starts as soon as this is called and is tracked through addDisposable. Only
     * onNext posts a value; errors are left to LoadingObserver's own handling.
     */
    public LiveData<OrderCustomerImagesResponseModel> getCustomerImages(OrderImageListRequestModel model) {
        MutableLiveData<OrderCustomerImagesResponseModel> liveData = new MutableLiveData<>();

        addDisposable(
                mRepository.getCustomerImages(model)
                        .compose(ResponseTransformers.decryptingTransformer(OrderCustomerImagesResponseModel.class))
                        .subscribeWith(new LoadingObserver<OrderCustomerImagesResponseModel>(this) {
                            @Override
                            public void onNext(OrderCustomerImagesResponseModel response) {
                                liveData.postValue(response);
                            }

                        })
        );
        return liveData;
    }
}
