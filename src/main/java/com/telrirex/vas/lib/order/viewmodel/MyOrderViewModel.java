/*
 * Fetches ads, announcements and person info from MyOrderRepository, and sends a token check
 * straight through ApiClient. Each getter creates a new MutableLiveData and subscribes to the
 * repository stream, composed with ResponseTransformers.decryptingTransformer for the expected
 * response class. It registers the subscription with addDisposable and returns the LiveData at
 * once, before any value arrives. A caller must observe the instance it gets back. Calling a
 * getter twice sends two requests, and each feeds its own LiveData.
 */
package com.telrirex.vas.lib.order.viewmodel;

import androidx.lifecycle.LiveData;

import com.telrirex.vas.lib.base.viewmodel.BaseViewModel;
import com.telrirex.vas.lib.data.http.rx.ViewModelObserver;
import com.telrirex.vas.lib.data.http.rx.LoadingObserver;
import com.telrirex.vas.lib.module.risksurvey.model.CheckTokenRepsModel;
import com.telrirex.vas.lib.module.risksurvey.model.CheckTokenReqModel;
import com.telrirex.vas.lib.order.model.response.OrderAdsResponseModel;
import com.telrirex.vas.lib.order.model.response.OrderAnnouncementResponseModel;
import com.telrirex.vas.lib.person.model.response.PersonInfoResponseModel;

import library.ApiClient;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import library.MyOrderRepository;
import androidx.lifecycle.MutableLiveData;
import library.ReactiveObserver;
import library.ResponseTransformers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class MyOrderViewModel extends BaseViewModel<MyOrderRepository> {

    /**
     * Unlike the other methods, this sends the check through ApiClient.getInstance().getApi()
     * rather than mRepository, subscribing on the io scheduler and receiving callbacks on the main
     * thread.
     */
    public MutableLiveData<String> checkOldToken(CheckTokenReqModel checkTokenReqModel){
        MutableLiveData<String> liveData = new MutableLiveData<>();
        ApiClient.getInstance().getApi()
            .checkOldToken(checkTokenReqModel)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new ReactiveObserver<CheckTokenRepsModel>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(CheckTokenRepsModel checkTokenRepsModel) {

                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onError(Throwable e) {

                }
            });
        return liveData;
    }

    /**
     * Observed with ViewModelObserver, while getPersonInfo uses LoadingObserver. Only onNext is
     * overridden, so each decoded OrderAdsResponseModel is posted and errors are left to the
     * observer's own handling.
     */
    public LiveData<OrderAdsResponseModel> getAds() {
        MutableLiveData<OrderAdsResponseModel> liveData = new MutableLiveData<>();

        addDisposable(mRepository.getAds()
                .compose(ResponseTransformers.decryptingTransformer(OrderAdsResponseModel.class))
                .subscribeWith(new ViewModelObserver<OrderAdsResponseModel>(this) {
                    @Override
                    public void onNext(OrderAdsResponseModel response) {
                        // postValue may be called from any thread and delivers on the main thread.
                        // If several values are posted before the main thread runs, observers see
                        // only the last.
                        liveData.postValue(response);
                    }
                }));

        return liveData;
    }

    /**
     * Same flow as getAds, also with ViewModelObserver, for OrderAnnouncementResponseModel.
     */
    public LiveData<OrderAnnouncementResponseModel> getAnnouncement() {
        MutableLiveData<OrderAnnouncementResponseModel> liveData = new MutableLiveData<>();

        addDisposable(mRepository.getAnnouncement()
                .compose(ResponseTransformers.decryptingTransformer(OrderAnnouncementResponseModel.class))
                .subscribeWith(new ViewModelObserver<OrderAnnouncementResponseModel>(this) {
                    @Override
                    public void onNext(OrderAnnouncementResponseModel response) {
                        liveData.postValue(response);
                    }
                }));

        return liveData;
    }

    /**
     * Same flow, but with LoadingObserver instead of ViewModelObserver, for
     * PersonInfoResponseModel.
     */
    public LiveData<PersonInfoResponseModel> getPersonInfo() {
        MutableLiveData<PersonInfoResponseModel> liveData = new MutableLiveData<>();

        addDisposable(mRepository.getPersonInfo()
                .compose(ResponseTransformers.decryptingTransformer(PersonInfoResponseModel.class))
                .subscribeWith(new LoadingObserver<PersonInfoResponseModel>(this) {
                    @Override
                    public void onNext(PersonInfoResponseModel response) {
                        liveData.postValue(response);
                    }
                }));

        return liveData;
    }

}
