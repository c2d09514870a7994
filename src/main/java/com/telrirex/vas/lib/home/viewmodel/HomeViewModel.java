/*
 * Sends two home-screen requests through the repository inherited from BaseViewModel: a cost check
 * that carries the last known location and delivers its answer through a new LiveData, and an
 * upload of the push registration id whose result is not passed on. Both subscriptions are handed
 * to addDisposable.
 */
package com.telrirex.vas.lib.home.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;

import com.telrirex.vas.lib.base.viewmodel.BaseViewModel;
import com.telrirex.vas.lib.data.http.rx.ViewModelObserver;
import com.telrirex.vas.lib.home.model.PushRegisterRequestModel;
import com.telrirex.vas.lib.order.model.request.OrderCostRequestModel;
import com.telrirex.vas.lib.order.model.response.OrderCostResponseModel;

import library.AppConstants;
import library.HomeRepository;
import androidx.lifecycle.MutableLiveData;
import library.ResponseTransformer;
import library.SingletonManager;

public class HomeViewModel extends BaseViewModel<HomeRepository> {

    /**
     * Each call returns its own LiveData, so each caller only sees its own request. It stays empty
     * until a response arrives, and only onNext posts to it, so nothing is posted when the request
     * fails.
     */
    public LiveData<OrderCostResponseModel> checkHasCost() {
        MutableLiveData<OrderCostResponseModel> result = new MutableLiveData<>();
        OrderCostRequestModel model = new OrderCostRequestModel();
        // When no location is known, the request goes out with the model's default latitude and
        // longitude.
        if (AppConstants.currentLocation != null) {
            model.latitude = AppConstants.currentLocation.latitude;
            model.longitude = AppConstants.currentLocation.longitude;
        }
        addDisposable(mRepository.getOrderCost(model)
                .compose(ResponseTransformer.of(OrderCostResponseModel.class))
                .subscribeWith(new ViewModelObserver<OrderCostResponseModel>(this) {
                    @Override
                    public void onNext(OrderCostResponseModel costResponseModel) {
                        // postValue is used instead of setValue because it is allowed from any
                        // thread, and the observer callback may not run on the main thread.
                        result.postValue(costResponseModel);
                    }
                }));
        return result;
    }

    public void saveRegisterId() {
        String registerId = SingletonManager.getInstance().getManager().getRegisterId();
        // An id that is null or empty means there is nothing to register yet, so no request is
        // made.
        if (TextUtils.isEmpty(registerId)) return;
        PushRegisterRequestModel model = new PushRegisterRequestModel(registerId);
        addDisposable(mRepository.savePushRegisterId(model)
                .compose(ResponseTransformer.of(Object.class))
                .subscribeWith(new ViewModelObserver<>(this)));
    }
}
