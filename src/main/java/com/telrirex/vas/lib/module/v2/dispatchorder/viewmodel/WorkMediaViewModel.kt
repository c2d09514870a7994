/*
 * The view model backs a media screen for a dispatch order: it loads a photo template together
 * with the media already uploaded for that order, deletes uploaded media, and fetches order detail
 * and rescue report data. reqTemplateDatas stores the order number, runs the template and media
 * requests in parallel, and passes the results through transformImagesToPhotoItems,
 * mediaInfoJoinTemple and filterData. Those three steps turn the results into a flat list of
 * header, category and footer rows. deleteImage and filterData read the order number that
 * reqTemplateDatas stored, so reqTemplateDatas has to run first for them to use the right order.
 * The RxJava-based calls show and dismiss the loading indicator and deliver their results through
 * LiveData or an EventBus post.
 */
package com.telrirex.vas.lib.module.v2.dispatchorder.viewmodel

import android.annotation.SuppressLint
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.telrirex.vas.lib.base.model.BaseResponseV2Model
import com.telrirex.vas.lib.base.model.BaseResponseV3Model
import com.telrirex.vas.lib.base.model.BaseResponseV4Model
import com.telrirex.vas.lib.base.v3.ext.launchWithCatch
import com.telrirex.vas.lib.base.viewmodel.BaseViewModelV2
import com.telrirex.vas.lib.camerax.model.PhotoFirstKind
import com.telrirex.vas.lib.camerax.model.PhotoItem
import com.telrirex.vas.lib.camerax.model.ShowPhotoKind
import com.telrirex.vas.lib.module.v2.dispatchorder.model.SpsReqTemplateModel
import com.telrirex.vas.lib.module.v2.order.model.DelMediaReqModel
import com.telrirex.vas.lib.module.v2.order.model.OrderDetailReqModel
import com.telrirex.vas.lib.module.v2.order.model.OrderInfoModel
import com.telrirex.vas.lib.module.v2.order.model.OrderTaskReqModel
import com.telrirex.vas.lib.module.v2.order.model.OrderTaskResModel
import com.telrirex.vas.lib.module.v2.order.model.UserUploadInfoReqModel
import com.telrirex.vas.lib.module.v2.order.model.UserUploadInfoResModel
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import library.CoroutineDispatchers as AppDispatchers
import library.ApiClient as ApiManager
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers as IoSchedulers
import library.LocalPhotoCleaner
import androidx.lifecycle.MutableLiveData as PhotoLiveData
import library.ReactiveObserver
import io.reactivex.android.schedulers.AndroidSchedulers as ThreadSchedulers
import library.ToastUtils
import library.VasApiService
import org.greenrobot.eventbus.EventBus

class WorkMediaViewModel : BaseViewModelV2() {
    /**
     * A single service instance serves both the RxJava calls and the suspending calls in
     * reqTemplateDatas.
     */
    private val mRiskApiService: VasApiService = ApiManager.getInstance().apiService
    /**
     * It holds the current order number and stays null until reqTemplateDatas sets it.
     */
    val mOrderNoLiveData = PhotoLiveData<String>()
    val mShowTempleLiveData = PhotoLiveData<List<ShowPhotoKind>>()
    private var mShowPhotoKindDatas: MutableList<ShowPhotoKind> = mutableListOf()
    /**
     * Asks the server to delete one uploaded media item by its mId under the current order. On
     * success it marks the item as deleted and broadcasts it on the default EventBus.
     */
    fun deleteImage(photoItem: PhotoItem) {
        showLoading()
        val delMediaReqModel = DelMediaReqModel()
        delMediaReqModel.orderNo = mOrderNoLiveData.value
        delMediaReqModel.mediaId = photoItem.mId
        mRiskApiService.delMediaById(delMediaReqModel).subscribeOn(IoSchedulers.io())
            .observeOn(ThreadSchedulers.mainThread()).subscribe(object : ReactiveObserver<BaseResponseV4Model>() {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(t: BaseResponseV4Model) {
                    // a refusal comes as a normal answer with another code
                    if (t.code != 200) {
                        ToastUtils.showToast("删除失败" + t.message)
                        dismissLoading()
                        return
                    }
                    ToastUtils.showToast("删除成功")
                    //标记为已删除
                    photoItem.uploadStatus = 4
                    // The same PhotoItem instance is posted, so subscribers receive the object
                    // whose uploadStatus was just set to 4.
                    EventBus.getDefault().post(photoItem)
                    dismissLoading()
                }

                // Transport or parsing failures end up here, and loading is dismissed on every
                // path so the indicator does not stay on screen.
                override fun onError(e: Throwable) {
                    ToastUtils.showToast("删除失败" + e.message)
                    dismissLoading()
                }

                override fun onComplete() {

                }

            })
    }

    @SuppressLint("CheckResult")
    fun getRescueReport(reqModel: OrderTaskReqModel): LiveData<BaseResponseV2Model<OrderTaskResModel>> {
        val livedata = PhotoLiveData<BaseResponseV2Model<OrderTaskResModel>>()
        mRiskApiService.getRescueReport(reqModel).subscribeOn(IoSchedulers.io())
            .observeOn(ThreadSchedulers.mainThread())
            .subscribe(object : ReactiveObserver<BaseResponseV2Model<OrderTaskResModel>>() {
                override fun onError(e: Throwable) {
                    dismissLoading()
                }

                override fun onSubscribe(d: Disposable) {
                    showLoading()
                }

                override fun onNext(t: BaseResponseV2Model<OrderTaskResModel>) {
                    dismissLoading()
                    livedata.postValue(t)
                }

                override fun onComplete() {

                }
            })
        return livedata
    }

    @SuppressLint("CheckResult")
    fun queryOrderDetail(reqModel: OrderDetailReqModel): LiveData<OrderInfoModel> {
        val livedata = PhotoLiveData<OrderInfoModel>()
        mRiskApiService.getTaskDetail(reqModel).subscribeOn(IoSchedulers.io())
            .observeOn(ThreadSchedulers.mainThread())
            .subscribe(object : ReactiveObserver<BaseResponseV2Model<OrderInfoModel>>() {
                override fun onError(e: Throwable) {
                    dismissLoading()
                    ToastUtils.showToast(e.message)
                }

                override fun onSubscribe(d: Disposable) {
                    showLoading()
                }

                override fun onNext(t: BaseResponseV2Model<OrderInfoModel>) {
                    dismissLoading()
                    t.data?.let{
                        livedata.postValue(it)
                    }
                }

                override fun onComplete() {

                }
            })
        return livedata
    }

    /**
     * Returns a new LiveData at once and fills it later from a coroutine in viewModelScope, so the
     * work stops when the view model is cleared.
     */
    fun reqTemplateDatas(reqModel: SpsReqTemplateModel): PhotoLiveData<List<ShowPhotoKind>> {
        val templateLiveData = PhotoLiveData<List<ShowPhotoKind>>()
        // The value is set directly rather than posted, so it is visible at once to filterData,
        // which reads it later on the IO dispatcher.
        mOrderNoLiveData.value = reqModel.orderNo
        val reqMediaModel = UserUploadInfoReqModel()
        reqMediaModel.templateType = "mainTemplate"
        reqMediaModel.orderNo = reqModel.orderNo
        reqMediaModel.source = 2
        viewModelScope.launchWithCatch({
            withContext(AppDispatchers.io()) {
                // Both requests start before either is awaited, so they run at the same time and
                // the total wait is that of the slower one.
                val templateResAsync = async { mRiskApiService.getCommonMediaTemplate(reqModel) }
                val mediasResAsync = async { mRiskApiService.fetchOrderMediaInfo(reqMediaModel) }
                val templateRes = templateResAsync.await()
                val mediasRes = mediasResAsync.await()
                // A value is posted only when both responses carry code 200; otherwise the
                // returned LiveData stays empty.
                if (templateRes.code == 200 && mediasRes.code == 200) {
                    val photos = transformImagesToPhotoItems(mediasRes)
                    val showPhotoDatas = mediaInfoJoinTemple(templateRes, photos)
                    val actLs = filterData(showPhotoDatas)
                    templateLiveData.postValue(actLs)
                } else {
                    ToastUtils.showToast("接口异常")
                }
            }
        }, {
            // The error block shows the message of any exception thrown by the requests or the
            // transformation steps.
            ToastUtils.showToast(it.message)
        })
        return templateLiveData
    }

    /**
     * Flattens the nested structure (groups, then secondary entries, then media lists) into one
     * list, keeping only items with a non-empty url and tagging each with its group's primaryCode.
     * A group whose single secondary holds urls "a", "" and null yields one item; null data yields
     * an empty list.
     */
    private fun transformImagesToPhotoItems(resModel: BaseResponseV2Model<UserUploadInfoResModel>): BaseResponseV3Model<PhotoItem> {
        val item = BaseResponseV3Model<PhotoItem>()
        item.data = mutableListOf()
        if (resModel.data != null && resModel.data.mediaInfoDTOList != null) {
            val mediaDTOS = resModel.data.mediaInfoDTOList
            for (mdiaInfoDTOList in mediaDTOS) {
                val secondaries: List<UserUploadInfoResModel.MediaInfoDTOList.Secondary> = mdiaInfoDTOList.secondary
                for (secondary in secondaries) {
                    val mediaList = secondary.mediaList
                    for (photoItem in mediaList) {
                        if (!photoItem.url.isNullOrEmpty()) {
                            photoItem.parentPrimaryCode = mdiaInfoDTOList.primaryCode
                            item.data.add(photoItem)
                        }
                    }
                }
            }
        }
        return item
    }
    /**
     * Mutates the template in place and returns the same list. Every photo whose categoryCode
     * equals a secondary category's code is appended to that category, so a photo can land in
     * several categories when their codes repeat.
     */
    private fun mediaInfoJoinTemple(
        templateModel: BaseResponseV3Model<PhotoFirstKind>,
        photos: BaseResponseV3Model<PhotoItem>
    ): List<PhotoFirstKind> {
        for (firstKind in templateModel.data) {
            if (firstKind == null) {
                continue
            }
            firstKind.secondary?.let {
                for (secKind in firstKind.secondary) {
                    for (photoItem in photos.data) {
                        if (secKind.categoryCode.equals(photoItem.categoryCode)) {
                            //这个地方得把item 的关联数据单独赋值以下，标记为已上传
                            photoItem.uploadStatus = 3
                            // The numeric id is copied into mId as a string, which deleteImage
                            // later sends as mediaId.
                            photoItem.mId = photoItem.id.toString()
                            secKind.photoItems.add(photoItem)
                        }
                    }
                }
            }
        }
        return templateModel.data
    }
    /**
     * Builds display rows: a type 1 row for each first kind, a type 2 row for each of its
     * secondaries, then a type 3 row. For example, one first kind with two secondaries gives the
     * row types 1, 2, 2, 3.
     */
    private fun filterData(list: List<PhotoFirstKind>): List<ShowPhotoKind> {
        //原始的ls一阶的数据获取
        val showPhotoDatas: MutableList<ShowPhotoKind> = mutableListOf()
        for (firstKind in list) {
            //一阶类型
            val showPhotoItem = ShowPhotoKind(1)
            showPhotoItem.photoFirstKind = firstKind
            showPhotoDatas.add(showPhotoItem)
            if (firstKind.secondary != null) {
                for (pk in firstKind.secondary) {
                    //二阶类型
                    val ps = ShowPhotoKind(2)
                    // Each secondary carries its parent's primaryCode as pictureType, so a type 2
                    // row knows its group without looking at the parent.
                    pk.pictureType = firstKind.primaryCode
                    ps.photoSecondKind = pk
                    ps.photoFirstKind = firstKind
                    //合并本地保存的照片
                    val localPhotoItems = LocalPhotoCleaner.queryLocalPhotos(
                        mOrderNoLiveData.value, pk.categoryCode,false
                    )
                    // photoItems is expected to be non-null here, as it is in mediaInfoJoinTemple.
                    pk.photoItems!!.addAll(localPhotoItems)
                    showPhotoDatas.add(ps)
                }
            }
            //添加空处理
            val pa = ShowPhotoKind(3)
            showPhotoDatas.add(pa)
        }
        return showPhotoDatas
    }


}
