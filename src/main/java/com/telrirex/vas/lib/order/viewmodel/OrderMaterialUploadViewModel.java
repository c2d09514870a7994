/*
 * Serves order material images. It reads image records saved locally for a task, fetches work info
 * and an image server time response, and hands single images to WorkManager for upload. Local
 * records become OrderMaterialImageModel with their upload status narrowed to UPLOADING or FAIL.
 * Images from the work-info response are marked SUCCESS when they have a URL or the task status is
 * "03". getLocalImageList and its subscription share the mInitLoadLocalData field so that each
 * call delivers at most one local list.
 */
package com.telrirex.vas.lib.order.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.telrirex.core.config.ConfigKeys;
import com.telrirex.vas.lib.base.viewmodel.BaseViewModel;
import com.telrirex.vas.lib.data.db.model.OrderUploadImageLocalModel;
import com.telrirex.vas.lib.data.http.rx.LoadingObserver;
import com.telrirex.vas.lib.order.model.request.OrderImageListRequestModel;
import com.telrirex.vas.lib.order.model.response.OrderImageServerTimeResponseModel;
import com.telrirex.vas.lib.order.model.response.OrderMaterialImageModel;
import com.telrirex.vas.lib.order.model.response.OrderMaterialSectionImageModel;
import com.telrirex.vas.lib.order.model.response.OrderNewMaterialResponseModel;
import com.telrirex.vas.lib.order.work.UploadImageWork;

import java.util.ArrayList;
import java.util.List;

import library.AppConstants;
import library.AppContextProvider;
import library.GsonProvider;
import library.HttpManager;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.functions.Function;
import library.OrderMaterialRepository;
import androidx.lifecycle.MutableLiveData;
import io.reactivex.functions.Consumer;
import library.ResponseTransformers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class OrderMaterialUploadViewModel extends BaseViewModel<OrderMaterialRepository> {

    /**
     * Set to false by each getLocalImageList call and to true when that call's subscription
     * delivers a list. The flag is a field, so it is shared by every call.
     */
    boolean mInitLoadLocalData = false;

    /**
     * Narrows any stored status to two values. Exactly "UPLOADING" is kept; anything else,
     * including null or "SUCCESS", becomes "FAIL". Calling equals on the literal keeps a null
     * status from throwing.
     */
    private String getImageUpLoadStatus(String db_ImageUpLoadStatus){
        if (!"UPLOADING".equals(db_ImageUpLoadStatus)){
            return "FAIL";
        }else {
            return "UPLOADING";
        }
    }

    /**
     * The conversion inside map runs on the io scheduler, and the consumer runs on the main
     * thread. A null or empty record list produces an empty list, which still counts as the first
     * delivery.
     */
    public LiveData<List<OrderMaterialImageModel>> getLocalImageList(int taskId) {
        mInitLoadLocalData = false;
        MutableLiveData<List<OrderMaterialImageModel>> liveData = new MutableLiveData<>();

        addDisposable(
                mRepository.getLocalImages(taskId)
                        .map(new Function<List<OrderUploadImageLocalModel>,List<OrderMaterialImageModel>>() {
                            @Override
                            public List<OrderMaterialImageModel> apply(List<OrderUploadImageLocalModel> orderUploadImageLocalModels) throws Exception {

                                List<OrderMaterialImageModel> resultList = new ArrayList<>();

                                if (orderUploadImageLocalModels != null && orderUploadImageLocalModels.size() >0){
                                    for (OrderUploadImageLocalModel imgModel:orderUploadImageLocalModels){
                                        OrderMaterialImageModel model = new OrderMaterialImageModel();
                                        model.taskId = imgModel.taskId;
                                        model.imgType = imgModel.imgType;
                                        model.imgId = imgModel.imgId;
                                        model.imgUrl = imgModel.imgUrl;
                                        model.imgName = imgModel.imgName;
                                        model.imgLatitude = imgModel.imgLatitude;
                                        model.imgLongitude = imgModel.imgLongitude;
                                        model.imgAddress = imgModel.imgAddress;
                                        model.imgSource = imgModel.imgSource;
                                        model.imgTime = imgModel.imgTime;
                                        model.seq = imgModel.seq;

                                        // Only the status is transformed; every other field is
                                        // copied unchanged.
                                        model.mImageUpLoadStatus = getImageUpLoadStatus(imgModel.imageUpLoadStatus);

                                        resultList.add(model);
                                    }
                                }

                                return resultList;
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<List<OrderMaterialImageModel>>() {
                            @Override
                            public void accept(List<OrderMaterialImageModel> list) throws Exception {
                                // only the first local load is delivered
                                if (mInitLoadLocalData == false){
                                    // The flag is set before posting, so later emissions from
                                    // mRepository.getLocalImages are dropped until another call
                                    // resets it.
                                    mInitLoadLocalData = true;

                                    liveData.postValue(list);
                                }
                            }
                        })
        );

        return liveData;
    }

    /**
     * This request goes through HttpManager rather than the repository. The URL is
     * AppConstants.SERVER_TIME_PATH appended to the configured API_HOST, and the response class is
     * handed over for parsing. onSuccess posts the result; onFailure leaves the LiveData empty.
     */
    public LiveData<OrderImageServerTimeResponseModel> getImageServerTime() {
        MutableLiveData<OrderImageServerTimeResponseModel> liveData = new MutableLiveData<>();

        String url = AppContextProvider.getConfig(ConfigKeys.API_HOST)+ AppConstants.SERVER_TIME_PATH;
        HttpManager.getInstance().get(url, "",
                OrderImageServerTimeResponseModel.class,
                new HttpManager.Callback<OrderImageServerTimeResponseModel>(){
                    @Override
                    public void onFailure(int errorCode, String errorMessage) {

                    }

                    @Override
                    public void onSuccess(OrderImageServerTimeResponseModel response) {
                        liveData.postValue(response);
                    }
                }
        );

        return liveData;
    }

    /**
     * Adjusts the response in place before posting it. Example: a section with canAdd "1" holds
     * two images with isItem true, one with an imgUrl and one without, under task status "02". It
     * ends with three entries: the first is marked SUCCESS, the second keeps its status, and the
     * trailing placeholder is skipped because its isItem is false. With task status "03", both
     * real images would be SUCCESS.
     */
    public LiveData<OrderNewMaterialResponseModel> getWorkInfo(OrderImageListRequestModel model) {
        MutableLiveData<OrderNewMaterialResponseModel> liveData = new MutableLiveData<>();

        addDisposable(
                mRepository.getWorkInfo(model)
                        .compose(ResponseTransformers.decryptingTransformer(OrderNewMaterialResponseModel.class))
                        .subscribeWith(new LoadingObserver<OrderNewMaterialResponseModel>(this) {
                            @Override
                            public void onNext(OrderNewMaterialResponseModel response) {
                                if (response.list != null && response.list.size() > 0){
                                    for (OrderMaterialSectionImageModel sectionModel:response.list){
                                        // sections that allow adding get a trailing placeholder item
                                        if ("1".equals(sectionModel.canAdd)){
                                            OrderMaterialImageModel imageModel = new OrderMaterialImageModel();
                                            imageModel.isItem = false;
                                            sectionModel.imgList.add(imageModel);
                                        }
                                        for (OrderMaterialImageModel imgModel:sectionModel.imgList){
                                            // Every entry, the placeholder included, takes the
                                            // section's canAdd value.
                                            imgModel.canAdd = sectionModel.canAdd;

                                            if ((!TextUtils.isEmpty(imgModel.imgUrl) || "03".equals(response.taskStatus)) && imgModel.isItem){
                                                imgModel.mImageUpLoadStatus = "SUCCESS";
                                            }
                                        }
                                    }
                                }


                                liveData.postValue(response);
                            }

                        })
        );
        return liveData;
    }

    /**
     * Serializes the whole model with Gson and passes it to UploadImageWork as input data under
     * AppConstants.IMAGE_DATA_KEY. Each call enqueues a separate one-time request with no
     * constraints or unique name, so calling twice for the same image queues two uploads.
     * Data.Builder.build throws if the data exceeds WorkManager's input size limit, so the
     * serialized model must stay small. The method returns nothing, so upload progress and results
     * do not come back through this view model.
     */
    public void uploadImage(OrderMaterialImageModel model){
        String taskJson = GsonProvider.getInstance().getGson().toJson(model);
        Data taskData = new Data.Builder().putString(AppConstants.IMAGE_DATA_KEY, taskJson).build();

        OneTimeWorkRequest uploadWorkRequest = new OneTimeWorkRequest.Builder(UploadImageWork.class)
                .setInputData(taskData)
                .build();

        WorkManager.getInstance(AppContextProvider.getContext()).enqueue(uploadWorkRequest);

    }

}
