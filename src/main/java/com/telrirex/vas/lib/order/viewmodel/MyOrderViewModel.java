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

import library.ApiManager;
import library.Disposable;
import library.IoSchedulers;
import library.MyOrderRepository;
import library.PhotoLiveData;
import library.ReactiveObserver;
import library.RxTransformers;
import library.ThreadSchedulers;

/**
 * View model for the order home screen; each call returns a fresh LiveData, so callers observe the
 * returned instance rather than a shared field.
 */
public class MyOrderViewModel extends BaseViewModel<MyOrderRepository> {

    /**
     * The returned LiveData never receives a value, because every observer callback below is
     * empty.
     */
    public PhotoLiveData<String> checkOldToken(CheckTokenReqModel checkTokenReqModel){
        PhotoLiveData<String> liveData = new PhotoLiveData<>();
        // This request is not passed to addDisposable, so clearing the view model does not cancel
        // it.
        ApiManager.getInstance().getApi()
            .checkToken(checkTokenReqModel)
            .subscribeOn(IoSchedulers.io())
            .observeOn(ThreadSchedulers.mainThread())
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
     * Uses ViewModelObserver rather than LoadingObserver, so this load does not go through the
     * loading observer used elsewhere.
     */
    public LiveData<OrderAdsResponseModel> getAds() {
        PhotoLiveData<OrderAdsResponseModel> liveData = new PhotoLiveData<>();

        addDisposable(mRepository.getAds()
                .compose(RxTransformers.responseTransformer(OrderAdsResponseModel.class))
                .subscribeWith(new ViewModelObserver<OrderAdsResponseModel>(this) {
                    @Override
                    public void onNext(OrderAdsResponseModel response) {
                        // postValue is used so delivery is safe whichever thread the observer runs
                        // on.
                        liveData.postValue(response);
                    }
                }));

        return liveData;
    }

    public LiveData<OrderAnnouncementResponseModel> getAnnouncement() {
        PhotoLiveData<OrderAnnouncementResponseModel> liveData = new PhotoLiveData<>();

        addDisposable(mRepository.getAnnouncement()
                .compose(RxTransformers.responseTransformer(OrderAnnouncementResponseModel.class))
                .subscribeWith(new ViewModelObserver<OrderAnnouncementResponseModel>(this) {
                    @Override
                    public void onNext(OrderAnnouncementResponseModel response) {
                        liveData.postValue(response);
                    }
                }));

        return liveData;
    }

    /**
     * Uses LoadingObserver, unlike the ads and announcement loads in this class.
     */
    public LiveData<PersonInfoResponseModel> getPersonInfo() {
        PhotoLiveData<PersonInfoResponseModel> liveData = new PhotoLiveData<>();

        addDisposable(mRepository.getPersonInfo()
                .compose(RxTransformers.responseTransformer(PersonInfoResponseModel.class))
                .subscribeWith(new LoadingObserver<PersonInfoResponseModel>(this) {
                    @Override
                    public void onNext(PersonInfoResponseModel response) {
                        liveData.postValue(response);
                    }
                }));

        return liveData;
    }

}
