/*
 * Loads an order's photo template and its media, merges them into one flat display list, and also
 * deletes remote media and fetches several order details. reqTemplateDatas (RxJava zip) and
 * reqSpsTemplateDatas (two coroutine async calls) each set mOrderNoLiveData first, fetch a
 * template and the media in parallel, attach media to second-level categories by category code,
 * then pass the result to filterData, which flattens it and appends local photos for that order.
 * filterData and deleteImage both read mOrderNoLiveData, so one of the two template requests must
 * run before them. The other query methods each return a new LiveData per call.
 */
package com.telrirex.vas.lib.module.v2.order.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.telrirex.vas.lib.base.model.BaseResponseV2Model
import com.telrirex.vas.lib.base.model.BaseResponseV3Model
import com.telrirex.vas.lib.base.model.BaseResponseV4Model
import com.telrirex.vas.lib.base.v3.ext.launchWithCatch
import com.telrirex.vas.lib.base.viewmodel.BaseViewModelV2
import com.telrirex.vas.lib.base.viewmodel.SingleLiveData
import com.telrirex.vas.lib.camerax.model.LoadFailStatus
import com.telrirex.vas.lib.camerax.model.LoadStatusModel
import com.telrirex.vas.lib.camerax.model.LoadSuccessStatus
import com.telrirex.vas.lib.camerax.model.PhotoFirstKind
import com.telrirex.vas.lib.camerax.model.PhotoItem
import com.telrirex.vas.lib.camerax.model.ShowPhotoKind
import com.telrirex.vas.lib.data.http.rx.LoadingObserver
import com.telrirex.vas.lib.module.risksurvey.model.RiskOrderDetailReqModel
import com.telrirex.vas.lib.module.v2.dispatchorder.model.DispatchDetailModel
import com.telrirex.vas.lib.module.v2.dispatchorder.model.DispatchDetailReqModel
import com.telrirex.vas.lib.module.v2.dispatchorder.model.SpsReqTemplateModel
import com.telrirex.vas.lib.module.v2.order.model.AddProductResModel
import com.telrirex.vas.lib.module.v2.order.model.DelMediaReqModel
import com.telrirex.vas.lib.module.v2.order.model.OrderDetailReqModel
import com.telrirex.vas.lib.module.v2.order.model.OrderInfoModel
import com.telrirex.vas.lib.module.v2.order.model.OrderTaskReqModel
import com.telrirex.vas.lib.module.v2.order.model.OrderTaskResModel
import com.telrirex.vas.lib.module.v2.order.model.UserUploadInfoReqModel
import com.telrirex.vas.lib.module.v2.order.model.UserUploadInfoResModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers as IoSchedulers
import library.LocalPhotoCleaner
import androidx.lifecycle.MutableLiveData as PhotoLiveData
import library.ReactiveObserver
import library.ApiClient as ServiceManager
import io.reactivex.android.schedulers.AndroidSchedulers as ThreadSchedulers
import library.ToastUtils
import library.VasApiService
import org.greenrobot.eventbus.EventBus

class WorkPhotoViewModel : BaseViewModelV2() {
    /**
     * Service for every network call in this class; it is a var, so it can be replaced after
     * construction.
     */
    var mRiskApiService: VasApiService = ServiceManager.getInstance().apiService
    /**
     * Holds the current order number, set by both template requests. It stays null until one of
     * them has run, and filterData and deleteImage both read it.
     */
    val mOrderNoLiveData = PhotoLiveData<String>()
    /**
     * Receives the outcome of deleteImage: a LoadFailStatus carrying the error or server message,
     * or LoadSuccessStatus.
     */
    val mLoadStatusLiveData = SingleLiveData<LoadStatusModel>()
    /**
     * Holds the latest flattened list from whichever template request finished last, alongside the
     * per-call LiveData those requests return.
     */
    val mShowTempleLiveData = PhotoLiveData<List<ShowPhotoKind>>()
    private var mShowPhotoKindDatas: MutableList<ShowPhotoKind> = ArrayList()
    /**
     * Filled only by queryOrderDetail, and only when the response data is non-null.
     */
    val mOrderInfoModelLiveData = PhotoLiveData<OrderInfoModel>()

    /**
     * 把两类数据过滤成单一的 类型
     * */
    private fun filterData(datas: List<PhotoFirstKind>): List<ShowPhotoKind> {
        val resultDatas: MutableList<ShowPhotoKind> = ArrayList()
        var secondPhotoKinds: MutableList<PhotoItem>
        // Emits a type 1 entry per first-level kind, a type 2 entry per second-level kind, then a
        // type 3 entry. For example, kinds A (two secondaries) and B (null secondary) give types
        // 1,2,2,3,1,3.
        for (item in datas) {
            val photoFirstkind = ShowPhotoKind(1)
            photoFirstkind.photoFirstKind = item
            resultDatas.add(photoFirstkind)
            val secondkinds = item.secondary
            if (secondkinds != null) {
                for (second_item in secondkinds) {
                    val photoSecondKind = ShowPhotoKind(2)
                    // Mutates the template objects in place: each secondary gets its parent's
                    // primaryCode, and its photoItems list is extended rather than replaced.
                    second_item.parentCode = item.primaryCode
                    photoSecondKind.photoSecondKind = second_item
                    photoSecondKind.photoFirstKind = item
                    // Local photos for this order and category are appended after any remote items
                    // the join step already attached, so remote items come first. On the sps path
                    // this runs on the IO dispatcher; on the Rx path it runs on the main thread.
                    secondPhotoKinds = LocalPhotoCleaner.queryLocalPhotos(mOrderNoLiveData.value, second_item.categoryCode, false)

                    second_item.photoItems.addAll(secondPhotoKinds)
                    resultDatas.add(photoSecondKind)
                }
            }
            // The type 3 entry is added even when a first-level kind has no secondaries.
            val photoEmptyKind = ShowPhotoKind(3)
            resultDatas.add(photoEmptyKind)
        }
        return resultDatas
    }

    /**
     * For every second-level category, scans the whole media list and attaches items with an equal
     * categoryCode, so the cost is categories × media. The primary code is not checked, so one
     * media item matching a category code under two first-level kinds is added to both. Returns
     * the same, now mutated, template list.
     */
    private fun mediaInfoJoinTemple(photoFirstKinds: BaseResponseV3Model<PhotoFirstKind>, photoDetails: BaseResponseV3Model<PhotoItem>): List<PhotoFirstKind> {

        photoFirstKinds.data?.let { data ->
            for (first_item in data) {
                if (first_item != null) {
                    first_item.secondary?.let { it ->
                        for (second_item in it) {
                            photoDetails.data?.let {
                                for (third_item in it) {
                                    // 装配
                                    if (second_item.categoryCode.equals(third_item.categoryCode)) {
                                        // Server media is marked with 3 here; deleteImage later
                                        // sets 4 on an item after a successful delete.
                                        third_item.uploadStatus = 3
                                        // The id is copied into mId as a string because
                                        // deleteImage sends mId as the media id.
                                        third_item.mId = third_item.id.toString()
                                        second_item.photoItems.add(third_item)
                                    }
                                }
                            }
                        }

                    }
                }
            }

        }

        return photoFirstKinds.data
    }

    /**
     * 按分类编码和一级编码把媒体信息装配进模板
     * */
    private fun spsMediaInfoJoinTemplalte(photoFirstKinds: BaseResponseV3Model<PhotoFirstKind>, photoDetails: BaseResponseV3Model<PhotoItem>): List<PhotoFirstKind> {

        photoFirstKinds.data?.let { data ->
            for (first_item in data) {
                if (first_item != null) {
                    first_item.secondary?.let { it ->
                        for (second_item in it) {
                            photoDetails.data?.let {
                                for (third_item in it) {
                                    // 装配
                                    if (second_item.categoryCode.equals(third_item.categoryCode)&&first_item.primaryCode.equals(third_item.parentPrimaryCode)) {
                                        third_item.uploadStatus = 3
                                        third_item.mId = third_item.id.toString()
                                        second_item.photoItems.add(third_item)
                                    }
                                }
                            }
                        }

                    }
                }
            }

        }

        return photoFirstKinds.data
    }



    /**
     * Flattens the nested upload info (primary, then secondary, then mediaList) into one list,
     * stamping each item with its primary code for the sps join.
     */
    private fun transformImagesToPhotoItems(baseResponseV2Model: BaseResponseV2Model<UserUploadInfoResModel>): BaseResponseV3Model<PhotoItem> {

        val res = BaseResponseV3Model<PhotoItem>()

        // The list is always initialised, so a null data field or a null mediaInfoDTOList yields
        // an empty list rather than null.
        res.data = mutableListOf()

        baseResponseV2Model.data?.takeIf {
            it.mediaInfoDTOList != null
        }?.apply {
            for (item in mediaInfoDTOList) {
                for (item2 in item.secondary) {
                    for (item3 in item2.mediaList) {
                        // Items with a null or empty url are dropped and never reach the template.
                        if (item3.url.isNullOrEmpty().not()) {
                            item3.parentPrimaryCode = item.primaryCode
                            res.data.add(item3)
                        }
                    }
                }
            }

        }

        return res
    }

    /**
     * 删除远程图片
     * */
    fun deleteImage(photoItem: PhotoItem) {

        // Loading is shown before subscribing; onError and both branches of onNext dismiss it.
        showLoading()
        val reqModel=DelMediaReqModel()
        reqModel.orderNo= mOrderNoLiveData.value
        reqModel.mediaId=photoItem.mId
        mRiskApiService.delMediaById(
            reqModel
        ).subscribeOn(IoSchedulers.io())
            .observeOn(ThreadSchedulers.mainThread())
            .subscribe(object : ReactiveObserver<BaseResponseV4Model>() {

                override fun onComplete() {

                }

                override fun onError(e: Throwable) {
                    mLoadStatusLiveData.setValue(LoadFailStatus(e.message))
                    ToastUtils.show("删除失败" + e.message)
                    dismissLoading()
                }

                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(t: BaseResponseV4Model) {
                    // a refusal comes as a normal answer with another code
                    if (t.code != 200) {
                        mLoadStatusLiveData.setValue(LoadFailStatus(t.message))
                        ToastUtils.show("删除失败" + t.message)
                        dismissLoading()
                        return
                    }
                    ToastUtils.show("删除成功")
                    mLoadStatusLiveData.setValue(LoadSuccessStatus)
                    // The status is changed on the caller's own object before it is posted, so
                    // EventBus subscribers receive the updated status.
                    photoItem.uploadStatus = 4
                    // 通知订阅方该图片已删除
                    EventBus.getDefault().post(photoItem)
                    dismissLoading()
                }
            })


    }

    /**
     * Each call returns a new LiveData. On failure only a toast is shown and the LiveData never
     * gets a value.
     */
    fun extraProductList(reqModel: HashMap<String, String>): LiveData<BaseResponseV3Model<AddProductResModel>> {
        val mOrderDetaiinfoData = PhotoLiveData<BaseResponseV3Model<AddProductResModel>>()
        viewModelScope.launchWithCatch({
            val res = mRiskApiService.fetchExtraProductList(reqModel)
            mOrderDetaiinfoData.postValue(res)
        }, { e ->
            ToastUtils.show(e.message)
        })
        return mOrderDetaiinfoData
    }

    /**
     * Loading starts in onSubscribe and ends in both onNext and onError. An error leaves the
     * returned LiveData empty and shows nothing to the user.
     */
    fun getRescueReport(reqModel: OrderTaskReqModel): LiveData<BaseResponseV2Model<OrderTaskResModel>> {
        val resdatas = PhotoLiveData<BaseResponseV2Model<OrderTaskResModel>>()
        mRiskApiService.getRescueReport(
            reqModel
        ).subscribeOn(IoSchedulers.io())
            .observeOn(ThreadSchedulers.mainThread())
            .subscribe(object : ReactiveObserver<BaseResponseV2Model<OrderTaskResModel>>() {

                override fun onComplete() {

                }

                override fun onError(e: Throwable) {
                    dismissLoading()
                }

                override fun onSubscribe(d: Disposable) {
                    showLoading()
                }

                override fun onNext(t: BaseResponseV2Model<OrderTaskResModel>) {
                    dismissLoading()
                    resdatas.postValue(t)
                }
            })

        return resdatas
    }

    fun queryDispatchOrderDetail(reqModel: DispatchDetailReqModel): LiveData<DispatchDetailModel> {
        val data = PhotoLiveData<DispatchDetailModel>()
        mRiskApiService.getDispatchDetail(reqModel).subscribeOn(IoSchedulers.io())
            .observeOn(ThreadSchedulers.mainThread())
            .subscribe(object : LoadingObserver<BaseResponseV2Model<DispatchDetailModel>>(this) {
                // When data is null the server message is shown and the returned LiveData gets no
                // value.
                override fun onNext(result: BaseResponseV2Model<DispatchDetailModel>) {
                    result.data?.let {
                        data.postValue(it)
                    } ?: let {
                        ToastUtils.show(result.message)
                    }

                }
            })
        return data
    }

    /**
     * A successful non-null result is posted both to the returned LiveData and to
     * mOrderInfoModelLiveData.
     */
    fun queryOrderDetail(reqModel: OrderDetailReqModel): LiveData<OrderInfoModel> {
        val resdatas = PhotoLiveData<OrderInfoModel>()
        mRiskApiService.getTaskDetail(
            reqModel
        ).subscribeOn(IoSchedulers.io())
            .observeOn(ThreadSchedulers.mainThread())
            .subscribe(object : ReactiveObserver<BaseResponseV2Model<OrderInfoModel>>() {

                override fun onComplete() {

                }

                override fun onError(e: Throwable) {
                    dismissLoading()
                    ToastUtils.show(e.message)
                }

                override fun onSubscribe(d: Disposable) {
                    showLoading()
                }

                // Null data dismisses loading and updates neither LiveData, with no message shown.
                override fun onNext(t: BaseResponseV2Model<OrderInfoModel>) {
                    dismissLoading()
                    // 可能为空
                    t.data?.let {
                        resdatas.postValue(it)
                        mOrderInfoModelLiveData.postValue(t.data)
                    }

                }
            })
        return resdatas
    }

    fun reqSpsTemplateDatas(reqModel: SpsReqTemplateModel): PhotoLiveData<List<ShowPhotoKind>> {
        val photoFirstKindsLiveData = PhotoLiveData<List<ShowPhotoKind>>()


        // This is set synchronously with value, so the method is meant for the main thread, and
        // the order number is in place before filterData runs inside the coroutine.
        mOrderNoLiveData.value = reqModel.orderNo
        //多图上传信息
        val userRequestModel = UserUploadInfoReqModel()
        userRequestModel.templateType="mainTemplate"
        userRequestModel.orderNo = reqModel.orderNo
        userRequestModel.source = 2
        viewModelScope.launchWithCatch({

            // Both requests start concurrently on the IO dispatcher and are awaited together, so
            // total time is the slower of the two.
            withContext(Dispatchers.IO) {
                val templateResAsync = async { mRiskApiService.getCommonMediaTemplate(reqModel) }
                val mediaResAsync = async { mRiskApiService.fetchOrderMediaInfo(userRequestModel) }



                val sps_reqTemplate = templateResAsync.await()
                val fnol_MediaInfo = mediaResAsync.await()

                // Both responses must carry code 200. Otherwise neither LiveData is updated and
                // only a generic toast appears.
                if (sps_reqTemplate.code == 200 && fnol_MediaInfo.code == 200) {
                    val photoItemData = transformImagesToPhotoItems(fnol_MediaInfo)
                    val firstData = spsMediaInfoJoinTemplalte(sps_reqTemplate, photoItemData) // 数据合模板

                    val dataList = filterData(firstData)


                    photoFirstKindsLiveData.postValue(dataList)

                    mShowTempleLiveData.postValue(dataList)
                } else {
                    ToastUtils.show("接口异常")
                }


            }


        }, { e ->
            ToastUtils.show(e.message)

        })
        return photoFirstKindsLiveData
    }

    /**
     * 获取所有数据
     * */
    fun reqTemplateDatas(reqModel: RiskOrderDetailReqModel, isSq: Boolean?): PhotoLiveData<List<ShowPhotoKind>> {
        mOrderNoLiveData.value = reqModel.orderNo
        val photoFirstKindsLiveData = PhotoLiveData<List<ShowPhotoKind>>()
        val resultList: MutableList<PhotoFirstKind> = ArrayList()


        // Only an explicit true selects the provider template; false or null both use the regular
        // template.
        val obvSelectPhotoTemplate = if (isSq==true) mRiskApiService.getProviderMediaTemplate(reqModel) else mRiskApiService.getMediaTemplate(reqModel)




        // zip pairs the first emission of each source, and the join runs on the io scheduler
        // before results are moved to the main thread.
        io.reactivex.Observable.zip(
            obvSelectPhotoTemplate,
            mRiskApiService.getMediaDetail(reqModel),
            { photoFirstKinds: BaseResponseV3Model<PhotoFirstKind>, photoDetails: BaseResponseV3Model<PhotoItem> ->
                mediaInfoJoinTemple(
                    photoFirstKinds,
                    photoDetails
                )
            })
            .subscribeOn(IoSchedulers.io())
            .observeOn(ThreadSchedulers.mainThread())
            .subscribe(object :
                LoadingObserver<List<PhotoFirstKind>>(this@WorkPhotoViewModel) {


                override fun onNext(data: List<PhotoFirstKind>) {
                    // resultList is captured per call and is cleared before refilling, so a
                    // repeated emission would replace the earlier data rather than append to it.
                    resultList.clear()
                    resultList.addAll(data)
                    val dataList = filterData(resultList)

                    mShowTempleLiveData.postValue(dataList)
                    photoFirstKindsLiveData.postValue(dataList)

                }
            })
        return photoFirstKindsLiveData
    }


}
