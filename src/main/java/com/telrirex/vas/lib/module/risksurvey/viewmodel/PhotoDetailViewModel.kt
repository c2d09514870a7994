/*
 * Loads the photo checklist for the order held in orderNo and exposes it as a flat list of display
 * rows. reqTemplateDatas zips the media template with the already uploaded media and attaches each
 * upload to the second-level kinds with the same categoryCode. It then flattens the tree into
 * rows, adding locally stored photos per second-level kind. deleteImage removes one upload on the
 * server and posts the changed item over EventBus. orderNo should be set before either call, since
 * both copy its current value into their request models.
 */
package com.telrirex.vas.lib.module.risksurvey.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.telrirex.vas.lib.base.model.BaseResponseV3Model
import com.telrirex.vas.lib.base.model.BaseResponseV4Model
import com.telrirex.vas.lib.base.model.DefaultRequestModel
import com.telrirex.vas.lib.base.viewmodel.SingleLiveData
import com.telrirex.vas.lib.camerax.model.LoadFailStatus
import com.telrirex.vas.lib.camerax.model.LoadStatusModel
import com.telrirex.vas.lib.camerax.model.LoadSuccessStatus
import com.telrirex.vas.lib.camerax.model.PhotoFirstKind
import com.telrirex.vas.lib.camerax.model.PhotoItem
import com.telrirex.vas.lib.camerax.model.ShowPhotoKind
import com.telrirex.vas.lib.module.risksurvey.model.RiskOrderDetailReqModel
import com.telrirex.vas.lib.module.v2.order.model.DelMediaReqModel
import com.telrirex.vas.lib.person.model.response.PersonInfoResponseModel
import io.reactivex.Observable
import library.ApiExceptionHandler
import io.reactivex.schedulers.Schedulers as IoSchedulers
import library.LocalPhotoCleaner
import androidx.lifecycle.MutableLiveData as PhotoLiveData
import library.ReactiveObserver
import io.reactivex.android.schedulers.AndroidSchedulers as ThreadSchedulers
import io.reactivex.disposables.Disposable
import library.VasApiService
import library.ToastUtils
import library.ResponseTransformer
import io.reactivex.functions.BiFunction as ZipFunction
import library.ApiClient as UserApiClient
import library.ApiClient as RiskApiClient
import org.greenrobot.eventbus.EventBus

class PhotoDetailViewModel : ViewModel() {
    /**
     * Read by reqTemplateDatas, filterData and deleteImage at call time; a null value is passed
     * into the request as is.
     */
    val orderNo = PhotoLiveData<String>()
    private val mShowTempleLiveData = PhotoLiveData<MutableList<ShowPhotoKind>>()
    /**
     * Gets LoadFailStatus from a failed template load or delete, and LoadSuccessStatus only from a
     * successful delete. A successful template load posts nothing here.
     */
    internal val mLoadStatusLiveData = SingleLiveData<LoadStatusModel>()
    private var mRiskApiService: VasApiService = RiskApiClient.getInstance().apiService
    private val mUserInfoLiveData = PhotoLiveData<PersonInfoResponseModel>()


    fun requestUserInfo() {
        UserApiClient.getInstance().apiService.getUserInfo(DefaultRequestModel())
            .compose(ResponseTransformer.transform(PersonInfoResponseModel::class.java))
            .subscribeOn(IoSchedulers.io())
            .observeOn(ThreadSchedulers.mainThread())
            .subscribe(object : ReactiveObserver<PersonInfoResponseModel>() {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onError(e: Throwable) {
                }

                override fun onComplete() {
                }

                // onError is empty, so a failed request leaves mUserInfoLiveData at its previous
                // value, which is null until the first success.
                override fun onNext(t: PersonInfoResponseModel) {
             mUserInfoLiveData.setValue(t)
                }

            })
    }

    // 同时请求模板和已上传照片，合并后展示
    fun reqTemplateDatas() {
        val datas = mutableListOf<PhotoFirstKind>()
        val requestModel = RiskOrderDetailReqModel()
        requestModel.orderNo = orderNo.value
        val templateData = mRiskApiService.getMediaTemplate(requestModel)
        val uploadData = mRiskApiService.getMediaDetail(requestModel)
        // zip pairs one answer from each request, so the merge runs only after both have arrived.
        // If either request fails, onError gets that failure and nothing is merged.
        val zip = Observable.zip(templateData,
            uploadData,
            object : ZipFunction<BaseResponseV3Model<PhotoFirstKind>,
                    BaseResponseV3Model<PhotoItem>,
                    MutableList<PhotoFirstKind>> {
                override fun apply(t1: BaseResponseV3Model<PhotoFirstKind>,
                                   t2: BaseResponseV3Model<PhotoItem>)
                        : MutableList<PhotoFirstKind> {
                    return mediaInfoJoinTemple(t1, t2)
                }
            })


        zip.subscribeOn(IoSchedulers.io())
            .observeOn(ThreadSchedulers.mainThread())
            .subscribe(object : ReactiveObserver<MutableList<PhotoFirstKind>>() {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onError(e: Throwable) {
                    // The exception is mapped through ApiExceptionHandler, so the failure status
                    // carries its message rather than the raw throwable's.
                    val respModel = ApiExceptionHandler.handleException(e)
                    mLoadStatusLiveData.postValue(LoadFailStatus(respModel.message))
                }

                override fun onComplete() {
                }

                override fun onNext(t: MutableList<PhotoFirstKind>) {
                    // Clearing before adding keeps datas equal to the latest merged result if
                    // onNext runs again.
                    datas.clear()
                    datas.addAll(t)
                    filterData(datas)
                }

            })

    }

    /**
     * Each first-level kind becomes a type-1 row followed by one type-2 row per secondary kind,
     * and each type-2 row also points back to its parent. For example, first-level kinds with 3
     * and 0 secondaries give the rows 1,2,2,2,1. The result is assigned with value, not postValue,
     * so this must run on the main thread, which the observeOn above provides.
     */
    private fun filterData(datas: MutableList<PhotoFirstKind>) {
        val showDatas = mutableListOf<ShowPhotoKind>()
        datas.forEach {
            val firstKind = ShowPhotoKind(1)
            firstKind.photoFirstKind = it
            showDatas.add(firstKind)
            it.secondary?.forEach {
                val secondKind = ShowPhotoKind(2)
                secondKind.photoSecondKind = it
                secondKind.photoFirstKind = firstKind.photoFirstKind
                // Local photos for this order and category are appended after the server items
                // added by mediaInfoJoinTemple, so uploaded items come first in each list.
                val matchedPhotos = LocalPhotoCleaner.getLocalPhotoItems(orderNo.value, it.categoryCode)
                it.photoItems.addAll(matchedPhotos)
                showDatas.add(secondKind)
            }

        }

        mShowTempleLiveData.value = showDatas
    }

    val loadStatusLiveData: LiveData<LoadStatusModel>
        get() = mLoadStatusLiveData

    /**
     * Every upload is compared with every second-level kind by categoryCode, so one upload can
     * land under several kinds that share a code. Each match gets uploadStatus 3 and an mId copied
     * from id, which is the value deleteImage later sends as mediaId. A null t1.data or t2.data
     * skips the join, and the list returned is t1.data itself, changed in place.
     */
    private fun mediaInfoJoinTemple(t1: BaseResponseV3Model<PhotoFirstKind>,
                                    t2: BaseResponseV3Model<PhotoItem>)
            : MutableList<PhotoFirstKind> {

        t1.data?.forEach {
            it?.secondary?.forEach { secondKind ->
                t2.data?.forEach { uploadedItem ->
                    if (secondKind.categoryCode.equals(uploadedItem.categoryCode)) {
                        uploadedItem.uploadStatus = 3
                        uploadedItem.mId = uploadedItem.id.toString()
                        secondKind.photoItems.add(uploadedItem)
                    }
                }
            }
        }
        return t1.data
    }

    fun deleteImage(photoItem: PhotoItem) {
        val requestModel = DelMediaReqModel()
        requestModel.orderNo = orderNo.value
        requestModel.mediaId = photoItem.mId
        mRiskApiService.delMediaById(requestModel)
            .subscribeOn(IoSchedulers.io())
            .observeOn(ThreadSchedulers.mainThread())
            .subscribe(object : ReactiveObserver<BaseResponseV4Model>() {
                override fun onSubscribe(d: Disposable) {

                }

                // A transport failure shows the raw exception message here, while reqTemplateDatas
                // maps the error through ApiExceptionHandler.
                override fun onError(e: Throwable) {
                    mLoadStatusLiveData.value = LoadFailStatus(e.message)
                    ToastUtils.show("删除失败${e.message}")
                }

                override fun onComplete() {
                }

                override fun onNext(t: BaseResponseV4Model) {
                    // a refusal comes as a normal answer with another code
                    if (t.code != 200) {
                        mLoadStatusLiveData.value = LoadFailStatus(t.message)
                        ToastUtils.show("删除失败${t.message}")
                        return
                    }
                    ToastUtils.show("删除成功")
                    mLoadStatusLiveData.value = LoadSuccessStatus
                    // The same PhotoItem instance passed in is changed to status 4 and then
                    // posted, so EventBus subscribers for PhotoItem receive it with the new
                    // status.
                    photoItem.uploadStatus = 4
                    EventBus.getDefault().post(photoItem)

                }

            })
    }

    /**
     * Holds the flattened rows set by filterData. The property is typed as the mutable LiveData,
     * unlike loadStatusLiveData.
     */
    val templeData: PhotoLiveData<MutableList<ShowPhotoKind>>
        get() = mShowTempleLiveData

    fun getUserInfoLiveData(): PhotoLiveData<PersonInfoResponseModel> {
        return mUserInfoLiveData
    }
}
