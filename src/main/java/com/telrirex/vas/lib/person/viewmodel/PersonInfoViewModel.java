/*
 * Saves an avatar by picture id and starts an image upload. avatarSave uses the same
 * repository-to-LiveData pattern as the other view models and posts each AvatarSaveResponseModel
 * it receives. uploadImage builds an UploadService for a local file path, starts it at once, and
 * returns a new LiveData.
 */
package com.telrirex.vas.lib.person.viewmodel;

import androidx.lifecycle.LiveData;

import com.telrirex.vas.lib.base.viewmodel.BaseViewModel;
import com.telrirex.vas.lib.data.http.rx.LoadingObserver;
import com.telrirex.vas.lib.person.model.request.AvatarSaveRequestModel;
import com.telrirex.vas.lib.person.model.response.AvatarSaveResponseModel;

import java.io.File;

import io.reactivex.disposables.Disposable;
import library.AppContextProvider;
import library.PersonInfoRepository;
import androidx.lifecycle.MutableLiveData;
import library.ResponseTransformers;
import library.UploadService;

public class PersonInfoViewModel extends BaseViewModel<PersonInfoRepository> {

    public PersonInfoViewModel() {
    }

    public LiveData<AvatarSaveResponseModel> avatarSave(AvatarSaveRequestModel model) {
        MutableLiveData<AvatarSaveResponseModel> liveData = new MutableLiveData();
        Disposable disposable = mRepository.avatarSave(model).compose(ResponseTransformers.decryptingTransformer(AvatarSaveResponseModel.class)).subscribeWith(new LoadingObserver<AvatarSaveResponseModel>(this) {
            @Override
            public void onNext(AvatarSaveResponseModel avatarSaveResponseModel) {
                liveData.postValue(avatarSaveResponseModel);
            }
        });
        addDisposable(disposable);
        return liveData;
    }

    public LiveData<AvatarSaveRequestModel> uploadImage(String path) {
        MutableLiveData<AvatarSaveRequestModel> liveData = new MutableLiveData<>();
        // The File serves only to get the last path segment as the file name, while the full path
        // is passed separately.
        File file = new File(path);
        // The builder gets the context from AppContextProvider rather than an Activity, so nothing
        // here ties the upload to a screen.
        UploadService upLoadService = new UploadService.Builder(AppContextProvider.getContext())
                .setFileName(file.getName())
                .setFilePath(path)
                .setCallback(new UploadService.UploadCallback() {
                }).build();
        upLoadService.start();
        return liveData;
    }

}
