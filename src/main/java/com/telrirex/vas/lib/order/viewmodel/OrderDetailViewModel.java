/*
 * Drives order detail actions against OrderDetailRepository. It fetches order info, the cost QR
 * code, and cancel and other-cost options, and sends take, arrive, start work, end work, complete,
 * cancel, confirm paid, address edit and save other cost requests. Query methods post the decoded
 * response from onNext. Action methods decode into Object, ignore the body and post true from
 * onComplete, so their LiveData gets a value only when the stream finishes without error. Every
 * network subscription is registered with addDisposable and observed through LoadingObserver. One
 * method merges two option requests with Observable.zip, and one clears stored image records on
 * the io scheduler.
 */
package com.telrirex.vas.lib.order.viewmodel;

import androidx.lifecycle.LiveData;

import com.telrirex.vas.lib.base.viewmodel.BaseViewModel;
import com.telrirex.vas.lib.data.db.model.OrderUploadImageLocalModel;
import com.telrirex.vas.lib.data.http.rx.LoadingObserver;
import com.telrirex.vas.lib.order.model.request.OrderAddressEditRequestModel;
import com.telrirex.vas.lib.order.model.request.OrderArriveRequestModel;
import com.telrirex.vas.lib.order.model.request.OrderCancelOptionRequestModel;
import com.telrirex.vas.lib.order.model.request.OrderCancelRequestModel;
import com.telrirex.vas.lib.order.model.request.OrderCompleteRequestModel;
import com.telrirex.vas.lib.order.model.request.OrderImageListRequestModel;
import com.telrirex.vas.lib.order.model.request.OrderInfoRequestModel;
import com.telrirex.vas.lib.order.model.request.OrderOtherCostOptionRequestModel;
import com.telrirex.vas.lib.order.model.request.OrderSaveOtherCostModel;
import com.telrirex.vas.lib.order.model.request.OrderTakeRequestModel;
import com.telrirex.vas.lib.order.model.response.OrderCancelOptionResponseModel;
import com.telrirex.vas.lib.order.model.response.OrderInfoResponseModel;
import com.telrirex.vas.lib.order.model.response.OrderOtherCostOptionModel;
import com.telrirex.vas.lib.order.model.response.OrderQrCodeResponseModel;
import com.telrirex.vas.lib.order.model.response.OrderSaveOtherCostListAndOtherCostOptionModel;

import java.io.File;
import java.util.List;

import library.AppConstants;
import io.reactivex.schedulers.Schedulers;
import library.OrderDetailRepository;
import androidx.lifecycle.MutableLiveData;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import library.ResponseTransformers;

public class OrderDetailViewModel extends BaseViewModel<OrderDetailRepository> {

    /**
     * Mirrors OrderInfoViewModel.getOrderInfo but goes through OrderDetailRepository.
     */
    public LiveData<OrderInfoResponseModel> getOrderInfo(OrderInfoRequestModel model) {
        MutableLiveData<OrderInfoResponseModel> liveData = new MutableLiveData<>();

        addDisposable(
                mRepository.getOrderInfo(model)
                        .compose(ResponseTransformers.decryptingTransformer(OrderInfoResponseModel.class))
                        .subscribeWith(new LoadingObserver<OrderInfoResponseModel>(this) {
                            @Override
                            public void onNext(OrderInfoResponseModel response) {
                                // Posted unchanged; unlike
                                // OrderMaterialUploadViewModel.getWorkInfo, no fields are adjusted
                                // before the post.
                                liveData.postValue(response);
                            }

                        })
        );
        return liveData;
    }

    /**
     * Takes an OrderImageListRequestModel, the same request type used for image lists, and posts
     * the decoded OrderQrCodeResponseModel.
     */
    public LiveData<OrderQrCodeResponseModel> getOrderCostQrCode(OrderImageListRequestModel model) {
        MutableLiveData<OrderQrCodeResponseModel> liveData = new MutableLiveData<>();

        addDisposable(
                mRepository.getOrderCostQrCode(model)
                        .compose(ResponseTransformers.decryptingTransformer(OrderQrCodeResponseModel.class))
                        .subscribeWith(new LoadingObserver<OrderQrCodeResponseModel>(this) {
                            @Override
                            public void onNext(OrderQrCodeResponseModel response) {
                                liveData.postValue(response);
                            }

                        })
        );
        return liveData;
    }

    /**
     * This is the pattern shared by every Boolean method below. The reply is decoded to Object and
     * discarded, onNext is left to LoadingObserver, and true is posted only from onComplete. Under
     * the RxJava contract onComplete and onError never both fire, so a failed request leaves the
     * LiveData without any value. False is never posted, so by this value alone observers cannot
     * tell a failure from a pending request.
     */
    public LiveData<Boolean> takeOrder(OrderTakeRequestModel model) {
        MutableLiveData<Boolean> liveData = new MutableLiveData<>();

        addDisposable(
                mRepository.takeOrder(model)
                        .compose(ResponseTransformers.decryptingTransformer(Object.class))
                        .subscribeWith(new LoadingObserver<Object>(this) {
                            @Override
                            public void onComplete() {
                                // super.onComplete() runs before the post so the base observer's
                                // completion handling is kept; dropping it would skip whatever
                                // LoadingObserver does on completion.
                                super.onComplete();
                                liveData.postValue(true);
                            }

                        })
        );
        return liveData;
    }

    /**
     * Calls mRepository.arrive and follows the same post-true-on-complete pattern as takeOrder.
     */
    public LiveData<Boolean> arrival(OrderArriveRequestModel model) {
        MutableLiveData<Boolean> liveData = new MutableLiveData<>();

        addDisposable(
                mRepository.arrive(model)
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

    /**
     * Takes the same OrderArriveRequestModel as arrival and endWork; only the repository call
     * differs.
     */
    public LiveData<Boolean> startWork(OrderArriveRequestModel model) {
        MutableLiveData<Boolean> liveData = new MutableLiveData<>();

        addDisposable(
                mRepository.startWork(model)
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

    /**
     * Same pattern, via mRepository.endWork.
     */
    public LiveData<Boolean> endWork(OrderArriveRequestModel model) {
        MutableLiveData<Boolean> liveData = new MutableLiveData<>();

        addDisposable(
                mRepository.endWork(model)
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

    /**
     * Removes the records returned by mRepository.getUploadFailImages(taskId), first deleting the
     * image file from disk where imgUrl is a local path. Both subscribeOn and observeOn use the io
     * scheduler, so the file work and each mRepository.deleteLocalImage call run off the main
     * thread. The method returns nothing, so the caller gets no signal when it finishes. An empty
     * list deletes nothing.
     */
    public void deleteLocalUploadFailImage(int taskId) {
        addDisposable(
                mRepository.getUploadFailImages(taskId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe(new Consumer<List<OrderUploadImageLocalModel>>() {
                            @Override
                            public void accept(List<OrderUploadImageLocalModel> list) throws Exception {
                                for (OrderUploadImageLocalModel model:list){
                                    String path = model.imgUrl;
                                    // only local files are removed from disk
                                    if (!path.startsWith("http")){
                                        File file = new File(path);
                                        // The exists() check skips records whose file is already
                                        // gone.
                                        if (file.exists()){
                                            file.delete();
                                        }
                                    }

                                    // Runs for every record, remote or local, after any file
                                    // removal.
                                    mRepository.deleteLocalImage(model);
                                }


                            }
                        })
        );
    }

    /**
     * Same pattern, via mRepository.completeOrder.
     */
    public LiveData<Boolean> completeOrder(OrderCompleteRequestModel model) {
        MutableLiveData<Boolean> liveData = new MutableLiveData<>();

        addDisposable(
                mRepository.completeOrder(model)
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

    /**
     * Same pattern, via mRepository.cancelOrder.
     */
    public LiveData<Boolean> cancelOrder(OrderCancelRequestModel model) {
        MutableLiveData<Boolean> liveData = new MutableLiveData<>();

        addDisposable(
                mRepository.cancelOrder(model)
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

    /**
     * Takes no argument. The request is always built from AppConstants.CANCEL_OPTION_TYPE, so
     * every call asks for the same option type.
     */
    public LiveData<OrderCancelOptionResponseModel> getOrderCancelOption() {
        MutableLiveData<OrderCancelOptionResponseModel> liveData = new MutableLiveData<>();

        addDisposable(
                mRepository.getOrderCancelOption(new OrderCancelOptionRequestModel(AppConstants.CANCEL_OPTION_TYPE))
                        .compose(ResponseTransformers.decryptingTransformer(OrderCancelOptionResponseModel.class))
                        .subscribeWith(new LoadingObserver<OrderCancelOptionResponseModel>(this) {
                            @Override
                            public void onNext(OrderCancelOptionResponseModel response) {
                                liveData.postValue(response);
                            }

                        })
        );
        return liveData;
    }

    /**
     * This method and getOrderSaveOtherCostList both decode into OrderOtherCostOptionModel from
     * the same request model and differ only in the repository call.
     */
    public LiveData<OrderOtherCostOptionModel> getOrderOtherCostOption(OrderOtherCostOptionRequestModel model) {
        MutableLiveData<OrderOtherCostOptionModel> liveData = new MutableLiveData<>();

        addDisposable(
                mRepository.getOrderOtherCostOption(model)
                        .compose(ResponseTransformers.decryptingTransformer(OrderOtherCostOptionModel.class))
                        .subscribeWith(new LoadingObserver<OrderOtherCostOptionModel>(this) {
                            @Override
                            public void onNext(OrderOtherCostOptionModel response) {
                                liveData.postValue(response);
                            }

                        })
        );
        return liveData;
    }

    public LiveData<OrderOtherCostOptionModel> getOrderSaveOtherCostList(OrderOtherCostOptionRequestModel model) {
        MutableLiveData<OrderOtherCostOptionModel> liveData = new MutableLiveData<>();

        addDisposable(
                mRepository.getOrderSaveOtherCostList(model)
                        .compose(ResponseTransformers.decryptingTransformer(OrderOtherCostOptionModel.class))
                        .subscribeWith(new LoadingObserver<OrderOtherCostOptionModel>(this) {
                            @Override
                            public void onNext(OrderOtherCostOptionModel response) {
                                liveData.postValue(response);
                            }

                        })
        );
        return liveData;
    }

    /**
     * Sends both other-cost requests with the same model and combines them with Observable.zip,
     * which pairs the first emission of each source into one
     * OrderSaveOtherCostListAndOtherCostOptionModel. The post therefore waits for both replies. If
     * either request fails, zip fails and nothing is posted; if either completes without emitting,
     * no pair is built. Argument order matters: the first source fills orderOtherCostOption and
     * the second fills orderSaveOtherCostList, so swapping them would swap the fields even though
     * both have the same type.
     */
    public LiveData<OrderSaveOtherCostListAndOtherCostOptionModel> getOrderSaveOtherCostListAndOtherCostOption(OrderOtherCostOptionRequestModel model) {
        MutableLiveData<OrderSaveOtherCostListAndOtherCostOptionModel> liveData = new MutableLiveData<>();

        addDisposable(
                io.reactivex.Observable.zip(
                        mRepository.getOrderOtherCostOption(model)
                                .compose(ResponseTransformers.decryptingTransformer(OrderOtherCostOptionModel.class)),
                        mRepository.getOrderSaveOtherCostList(model)
                                .compose(ResponseTransformers.decryptingTransformer(OrderOtherCostOptionModel.class)),
                        new BiFunction<OrderOtherCostOptionModel, OrderOtherCostOptionModel, OrderSaveOtherCostListAndOtherCostOptionModel>() {

                            @Override
                            public OrderSaveOtherCostListAndOtherCostOptionModel apply(OrderOtherCostOptionModel t1,
                                                                                       OrderOtherCostOptionModel t2) throws Exception {
                                // This local model is the combined result and, inside apply,
                                // shadows the method's request parameter of the same name.
                                OrderSaveOtherCostListAndOtherCostOptionModel model = new OrderSaveOtherCostListAndOtherCostOptionModel();
                                model.orderOtherCostOption = t1;
                                model.orderSaveOtherCostList = t2;
                                return model;
                            }

                        }
                )
                        .subscribeWith(new LoadingObserver<OrderSaveOtherCostListAndOtherCostOptionModel>(this) {
                            @Override
                            public void onNext(OrderSaveOtherCostListAndOtherCostOptionModel response) {
                                liveData.postValue(response);
                            }

                        })
        );
        return liveData;
    }


    /**
     * Takes OrderOtherCostOptionRequestModel, the same request type as the other-cost queries, and
     * posts true on completion.
     */
    public LiveData<Boolean> confirmPaid(OrderOtherCostOptionRequestModel model) {
        MutableLiveData<Boolean> liveData = new MutableLiveData<>();

        addDisposable(
                mRepository.confirmPaid(model)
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


    /**
     * Same pattern, via mRepository.editAddress.
     */
    public LiveData<Boolean> editAddress(OrderAddressEditRequestModel model) {
        MutableLiveData<Boolean> liveData = new MutableLiveData<>();

        addDisposable(
                mRepository.editAddress(model)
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


    /**
     * Posts true once the save completes. Nothing here refetches the saved list, so a caller that
     * needs it must request it again, for example with
     * getOrderSaveOtherCostListAndOtherCostOption.
     */
    public LiveData<Boolean> saveOtherCost(OrderSaveOtherCostModel model) {
        MutableLiveData<Boolean> liveData = new MutableLiveData<>();

        addDisposable(
                mRepository.saveOtherCost(model)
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
