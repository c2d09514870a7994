/*
 * Loads the person's profile and performs logout, each returning a new LiveData per call. Both
 * methods follow one pattern: a repository stream composed with
 * ResponseTransformers.decryptingTransformer, a LoadingObserver bound to this view model, and
 * addDisposable for the subscription handle. The profile is posted as each value arrives. Logout
 * posts true on completion or error alike.
 */
package com.telrirex.vas.lib.person.viewmodel;

import androidx.lifecycle.LiveData;

import com.telrirex.vas.lib.base.viewmodel.BaseViewModel;
import com.telrirex.vas.lib.data.http.rx.LoadingObserver;
import com.telrirex.vas.lib.person.model.response.PersonInfoResponseModel;

import io.reactivex.disposables.Disposable;
import library.PersonCenterRepository;
import androidx.lifecycle.MutableLiveData;
import library.ResponseTransformers;

public class PersonCenterViewModel extends BaseViewModel<PersonCenterRepository> {

    public PersonCenterViewModel() {
    }

    public LiveData<PersonInfoResponseModel> getPersonInfo() {
        MutableLiveData<PersonInfoResponseModel> liveData = new MutableLiveData<>();
        Disposable disposable = mRepository.getPersonInfo().compose(ResponseTransformers.decryptingTransformer(PersonInfoResponseModel.class)).subscribeWith(new LoadingObserver<PersonInfoResponseModel>(this) {
            @Override
            public void onNext(PersonInfoResponseModel personInfoResponseModel) {
                liveData.postValue(personInfoResponseModel);
            }
        });
        addDisposable(disposable);
        return liveData;
    }

    /**
     * Same as PasswordModifyViewModel.logout: true on completion and on error alike.
     */
    public LiveData<Boolean> logout() {
        MutableLiveData<Boolean> liveData = new MutableLiveData();
        Disposable disposable = mRepository.logout().compose(ResponseTransformers.<Object>decryptingTransformer(Object.class)).subscribeWith(new LoadingObserver<Object>(this) {
            @Override
            public void onComplete() {
                super.onComplete();
                liveData.postValue(true);
            }

            @Override
            public void onError(Throwable e) {
                // The base error handling still runs before true is posted, so the observer cannot
                // tell a failed logout from a successful one.
                super.onError(e);
                liveData.postValue(true);
            }
        });
        addDisposable(disposable);
        return liveData;
    }

}
