/*
 * Runs password and phone-pin operations and returns each result as a one-shot LiveData. Each
 * method takes an Rx stream from the mRepository that BaseViewModel supplies and composes it
 * through ResponseTransformers.decryptingTransformer. It then subscribes with a LoadingObserver
 * bound to this view model and hands the Disposable to addDisposable. Every call makes its own
 * MutableLiveData, so callers must observe the instance that call returns. That LiveData gets true
 * only when the stream completes, except in logout, which also posts true on error.
 */
package com.telrirex.vas.lib.person.viewmodel;

import androidx.lifecycle.LiveData;

import com.telrirex.vas.lib.base.viewmodel.BaseViewModel;
import com.telrirex.vas.lib.data.http.rx.LoadingObserver;
import com.telrirex.vas.lib.person.model.request.ChangePwdRequestModel;
import com.telrirex.vas.lib.person.model.request.CheckPinRequestModel;

import io.reactivex.disposables.Disposable;
import library.PasswordModifyRepository;
import androidx.lifecycle.MutableLiveData;
import library.ResponseTransformers;

public class PasswordModifyViewModel extends BaseViewModel<PasswordModifyRepository> {

    public PasswordModifyViewModel() {
    }

    public LiveData<Boolean> changePwd(ChangePwdRequestModel model) {
        // A fresh LiveData per call, so two changePwd calls give two separate results, and nothing
        // is posted if the stream errors.
        MutableLiveData<Boolean> liveData = new MutableLiveData();
        Disposable disposable = mRepository.changePwd(model).compose(ResponseTransformers.<Object>decryptingTransformer(Object.class)).subscribeWith(new LoadingObserver<Object>(this) {
            @Override
            public void onComplete() {
                // The LoadingObserver's own completion handling runs first, and true is posted
                // only after it.
                super.onComplete();
                liveData.postValue(true);
            }
        });
        // The subscription handle goes to addDisposable instead of being kept in a field here.
        addDisposable(disposable);
        return liveData;
    }
    public LiveData<Boolean> checkPhonePin(String pin) {
        // Same pattern as changePwd, but the request model is built here from the bare pin string.
        MutableLiveData<Boolean> liveData = new MutableLiveData();
        Disposable disposable = mRepository.checkPhonePin(new CheckPinRequestModel(pin)).compose(ResponseTransformers.<Object>decryptingTransformer(Object.class)).subscribeWith(new LoadingObserver<Object>(this) {
            @Override
            public void onComplete() {
                super.onComplete();
                liveData.postValue(true);
            }
        });
        addDisposable(disposable);
        return liveData;
    }

    /**
     * Takes no argument; the returned LiveData turns true only when the repository's pin request
     * completes.
     */
    public LiveData<Boolean> getPhonePin() {
        MutableLiveData<Boolean> liveData = new MutableLiveData();
        Disposable disposable = mRepository.getPhonePin().compose(ResponseTransformers.<Object>decryptingTransformer(Object.class)).subscribeWith(new LoadingObserver<Object>(this) {
            @Override
            public void onComplete() {
                super.onComplete();
                liveData.postValue(true);
            }
        });
        addDisposable(disposable);
        return liveData;
    }

    public LiveData<Boolean> logout() {
        MutableLiveData<Boolean> liveData = new MutableLiveData();
        Disposable disposable = mRepository.logout().compose(ResponseTransformers.<Object>decryptingTransformer(Object.class)).subscribeWith(new LoadingObserver<Object>(this) {
            @Override
            public void onComplete() {
                super.onComplete();
                liveData.postValue(true);
            }

            // Overriding onError so that it also posts true means the observer proceeds the same
            // way whether the call failed or succeeded.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                liveData.postValue(true);
            }
        });
        addDisposable(disposable);
        return liveData;
    }


}
