/*
 * Forwards each order-detail action to the shared api service and returns the reply through a
 * fresh LiveData per call, so each caller observes only its own request. RxJava chains run on the
 * io scheduler, deliver on the main thread and report through a LoadingObserver given this view
 * model. Coroutine calls go through viewModelScope.launchWithCatch, whose catch block toasts the
 * exception message. Either way, a failed call leaves its LiveData without a value. Two long-lived
 * fields keep the latest order and dispatch details and are filled only by the two query methods,
 * and only finishOrderWithMark chains one request after another.
 */
package com.telrirex.vas.lib.module.v2.order.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.telrirex.vas.lib.base.model.BaseResponseV2Model
import com.telrirex.vas.lib.base.model.BaseResponseV3Model
import com.telrirex.vas.lib.base.model.BaseResponseV4Model
import com.telrirex.vas.lib.base.v3.ext.launchWithCatch
import com.telrirex.vas.lib.base.viewmodel.BaseViewModelV2
import com.telrirex.vas.lib.camerax.model.PhotoFirstKind
import com.telrirex.vas.lib.camerax.model.PhotoItem
import com.telrirex.vas.lib.common.model.AudioSaveModel
import com.telrirex.vas.lib.common.model.WorkingOrderRespModel
import com.telrirex.vas.lib.data.http.rx.LoadingObserver
import com.telrirex.vas.lib.module.risksurvey.model.RiskOrderDetailReqModel
import com.telrirex.vas.lib.module.v2.dispatchorder.model.AddProductListDispatchModel
import com.telrirex.vas.lib.module.v2.dispatchorder.model.DispatchDetailModel
import com.telrirex.vas.lib.module.v2.dispatchorder.model.DispatchDetailReqModel
import com.telrirex.vas.lib.module.v2.dispatchorder.model.DispatchWorkerReqModel
import com.telrirex.vas.lib.module.v2.order.model.AddProductResModel
import com.telrirex.vas.lib.module.v2.order.model.AppSaveInfoReqModel
import com.telrirex.vas.lib.module.v2.order.model.CallPhoneReqModel
import com.telrirex.vas.lib.module.v2.order.model.CancelOrderReqModel
import com.telrirex.vas.lib.module.v2.order.model.LocationReqModel
import com.telrirex.vas.lib.module.v2.order.model.OrderDetailReqModel
import com.telrirex.vas.lib.module.v2.order.model.OrderInfoModel
import com.telrirex.vas.lib.module.v2.order.model.OrderOperationReqModel
import com.telrirex.vas.lib.module.v2.order.model.OrderReqModel
import com.telrirex.vas.lib.module.v2.order.model.OrderRightResModel
import com.telrirex.vas.lib.module.v2.order.model.TakeOrderModel
import com.telrirex.vas.lib.module.v2.order.model.UserUploadInfoReqModel
import com.telrirex.vas.lib.module.v2.order.model.UserUploadInfoResModel
import com.telrirex.vas.lib.module.v2.order.model.h5.SpsAuditReqModel
import library.ApiClient as ApiManager
import library.CoroutineDispatchers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers as IoSchedulers
import androidx.lifecycle.MutableLiveData as PhotoLiveData
import library.ReactiveObserver
import io.reactivex.android.schedulers.AndroidSchedulers as ThreadSchedulers
import library.ToastUtils
import kotlinx.coroutines.launch
import java.util.HashMap

/**
 * Extends BaseViewModelV2, whose showLoading and dismissLoading are driven by hand in
 * queryOrderDetail; the other Rx methods pass this view model to LoadingObserver instead.
 */
class OrderDetailViewModel : BaseViewModelV2(){
    /**
     * Looked up once when the view model is built; every method below sends its request through
     * this same service instance.
     */
    private val mApiService = ApiManager.getInstance().getApiService()
    /**
     * Holds the last non-null order detail and is written only by queryOrderDetail; a reply with
     * null data leaves the previous value in place.
     */
    val orderDetailLiveData = PhotoLiveData<OrderInfoModel>()
    /**
     * Holds the last non-null dispatch detail and is written only by queryDispatchOrderDetail;
     * screens observe this field because that method returns nothing.
     */
    val dispatchOrderDetailLiveData = PhotoLiveData<DispatchDetailModel>()

    /**
     * Coroutine variant that calls submitAppInfo, a different endpoint from the saveAppInfo call
     * in appSaveInfo despite the same request type. On success the reply is posted; on an
     * exception a toast shows e.message and the returned LiveData never emits.
     */
    fun appInfoSave(reqModel: AppSaveInfoReqModel): LiveData<BaseResponseV4Model> {
        // A new LiveData per call, so two quick calls give two independent results rather than
        // overwriting one shared value.
        val liveData = PhotoLiveData<BaseResponseV4Model>()
        viewModelScope.launchWithCatch(
            tryBlock = {
                val response = mApiService.submitAppInfo(reqModel)
                liveData.postValue(response)
            },
            catchBlock = { _, e ->
                ToastUtils.showToastMessage(e.message)
            }
        )
        return liveData
    }

    /**
     * Rx variant posting the saveAppInfo reply; onError is not overridden here, so failures are
     * handled by LoadingObserver and nothing reaches the returned LiveData.
     */
    fun appSaveInfo(reqModel: AppSaveInfoReqModel): LiveData<BaseResponseV4Model> {
        val liveData = PhotoLiveData<BaseResponseV4Model>()
        // subscribeOn moves the network call to the io scheduler and observeOn brings onNext back
        // to the main thread; this pair recurs in every Rx method below.
        mApiService.saveAppInfo(reqModel)
            .subscribeOn(IoSchedulers.io())
            .observeOn(ThreadSchedulers.mainThread())
            .subscribe(object : LoadingObserver<BaseResponseV4Model>(this) {
                override fun onNext(result: BaseResponseV4Model) {
                    liveData.postValue(result)
                }
            })
        return liveData
    }

    /**
     * Sends the rescue extra-info list built as an AddProductListDispatchModel; the reply is
     * posted on success, otherwise only a toast appears.
     */
    fun appSaveRescueExtraInfo(reqModel: AddProductListDispatchModel): LiveData<BaseResponseV4Model> {
        val liveData = PhotoLiveData<BaseResponseV4Model>()
        viewModelScope.launchWithCatch(
            tryBlock = {
                val response = mApiService.saveRescueExtraInfo(reqModel)
                liveData.postValue(response)
            },
            catchBlock = { _, e ->
                ToastUtils.showToastMessage(e.message)
            }
        )
        return liveData
    }

    /**
     * Sends a TakeOrderModel to auditStoreBusiness inside launchWithCatch; the LiveData emits only
     * when the call returns without throwing.
     */
    fun auditOrder(reqModel: TakeOrderModel): LiveData<BaseResponseV4Model>{
        val liveData = PhotoLiveData<BaseResponseV4Model>()
        viewModelScope.launchWithCatch(
            tryBlock = {
                val response = mApiService.auditStoreBusiness(reqModel)
                liveData.postValue(response)
            },
            catchBlock = { _, e ->
                ToastUtils.showToastMessage(e.message)
            }
        )
        return liveData
    }

    /**
     * 上班
     */
    fun beginWork(reqModel: OrderOperationReqModel): LiveData<BaseResponseV4Model>{
        // Start-of-work request via the Rx path; the reply, whatever its status code, is posted
        // unchanged for the caller to inspect.
        val liveData = PhotoLiveData<BaseResponseV4Model>()
        mApiService.beginWork(reqModel)
            .subscribeOn(IoSchedulers.io())
            .observeOn(ThreadSchedulers.mainThread())
            .subscribe(object : LoadingObserver<BaseResponseV4Model>(this) {
                override fun onNext(result: BaseResponseV4Model) {
                    liveData.postValue(result)
                }
            })
        return liveData
    }

    /**
     * Launches on CoroutineDispatchers.io() with a bare try/catch instead of launchWithCatch, so
     * any Exception is dropped without a toast and the LiveData stays empty. An overload taking a
     * Map follows at the end of the class.
     */
    fun callPhone(reqModel: CallPhoneReqModel): LiveData<BaseResponseV4Model> {
        val liveData = PhotoLiveData<BaseResponseV4Model>()
        viewModelScope.launch(CoroutineDispatchers.io(),block = {
            try {
                val response = mApiService.callPhone(reqModel)
                // postValue rather than setValue is required here because this block runs off the
                // main thread, where setValue would throw.
                liveData.postValue(response)
            }catch (e: Exception){
            }
        })
        return liveData
    }

    /**
     * 提交取消申请
     */
    fun cancelSubmit(reqModel: CancelOrderReqModel): LiveData<BaseResponseV4Model> {
        // Sends the cancel application through the Rx path; the caller receives the raw reply and
        // must check its status itself.
        val liveData = PhotoLiveData<BaseResponseV4Model>()
        mApiService.appCancelSubmit(reqModel)
            .subscribeOn(IoSchedulers.io())
            .observeOn(ThreadSchedulers.mainThread())
            .subscribe(object : LoadingObserver<BaseResponseV4Model>(this) {
                override fun onNext(result: BaseResponseV4Model) {
                    liveData.postValue(result)
                }
            })
        return liveData
    }

    /**
     * Calls getProviderRightRemark, the provider-side endpoint; getRightRemark below calls
     * getRightRemark with the same request and reply types.
     */
    fun dispatchGetRightRemark(reqModel:OrderReqModel): LiveData<BaseResponseV2Model<OrderRightResModel>> {
        val liveData = PhotoLiveData<BaseResponseV2Model<OrderRightResModel>>()
        mApiService.getProviderRightRemark(reqModel)
            .subscribeOn(IoSchedulers.io())
            .observeOn(ThreadSchedulers.mainThread())
            .subscribe(object : LoadingObserver<BaseResponseV2Model<OrderRightResModel>>(this) {
                override fun onNext(result: BaseResponseV2Model<OrderRightResModel>) {
                    liveData.postValue(result)
                }
            })
        return liveData
    }

    /**
     * Calls dispatchWorker2, whereas nonSystemDispatchWorker calls dispatchWorker with the same
     * request model.
     */
    fun dispatchWorker(reqModel: DispatchWorkerReqModel): LiveData<BaseResponseV4Model>{
        val liveData = PhotoLiveData<BaseResponseV4Model>()
        mApiService.dispatchWorker2(reqModel)
            .subscribeOn(IoSchedulers.io())
            .observeOn(ThreadSchedulers.mainThread())
            .subscribe(object : LoadingObserver<BaseResponseV4Model>(this) {
                override fun onNext(result: BaseResponseV4Model) {
                    liveData.postValue(result)
                }
            })
        return liveData
    }

    /**
     * 收工
     */
    fun endWork(reqModel: OrderOperationReqModel): LiveData<BaseResponseV4Model> {
        // End-of-work request through the Rx path with LoadingObserver; only a successful emission
        // is posted.
        val liveData = PhotoLiveData<BaseResponseV4Model>()
        mApiService.endWork(reqModel)
            .subscribeOn(IoSchedulers.io())
            .observeOn(ThreadSchedulers.mainThread())
            .subscribe(object : LoadingObserver<BaseResponseV4Model>(this) {
                override fun onNext(result: BaseResponseV4Model) {
                    liveData.postValue(result)
                }
            })
        return liveData
    }

    /**
     * Passes the raw string map straight to fetchExtraProductList; the keys and values are
     * whatever the caller puts in.
     */
    fun extraProductList(reqModel: HashMap<String, String>): LiveData<BaseResponseV3Model<AddProductResModel>> {
        val liveData = PhotoLiveData<BaseResponseV3Model<AddProductResModel>>()
        viewModelScope.launchWithCatch(
            tryBlock = {
                val response = mApiService.fetchExtraProductList(reqModel)
                liveData.postValue(response)
            },
            catchBlock = { _, e ->
                ToastUtils.showToastMessage(e.message)
            }
        )
        return liveData
    }

    /**
     * Returns the mutable type, unlike the other methods. saveAppInfo runs first and finish starts
     * only after it emits; its reply is ignored by the flatMap lambda, so only the finish reply is
     * posted. If saveAppInfo errors, finish is never sent.
     */
    fun finishOrderWithMark(otherModel:AppSaveInfoReqModel,model: OrderOperationReqModel): PhotoLiveData<BaseResponseV4Model> {
        val liveData = PhotoLiveData<BaseResponseV4Model>()
        mApiService.saveAppInfo(otherModel).flatMap {
            mApiService.finish(model)
        }.subscribeOn(IoSchedulers.io())
            .observeOn(ThreadSchedulers.mainThread())
            .subscribe(object : LoadingObserver<BaseResponseV4Model>(this){
                override fun onNext(result: BaseResponseV4Model) {
                   liveData.postValue(result)
                }
            })
        return liveData
    }

    fun finishWork(reqModel: OrderOperationReqModel): LiveData<BaseResponseV4Model>{
        val liveData = PhotoLiveData<BaseResponseV4Model>()
        // Same finish request as the second step of finishOrderWithMark, sent alone without first
        // saving app info.
        mApiService.finish(reqModel)
            .subscribeOn(IoSchedulers.io())
            .observeOn(ThreadSchedulers.mainThread())
            .subscribe(object : LoadingObserver<BaseResponseV4Model>(this) {
                override fun onNext(result: BaseResponseV4Model) {
                    liveData.postValue(result)
                }
            })
        return liveData
    }

    fun getFirstWorkingOrder():LiveData<BaseResponseV2Model<WorkingOrderRespModel>> {
        val liveData = PhotoLiveData<BaseResponseV2Model<WorkingOrderRespModel>>()
        // Needs no request body; the reply wraps a WorkingOrderRespModel that is posted as
        // received.
        mApiService.getFirstWorkingOrder()
            .subscribeOn(IoSchedulers.io())
            .observeOn(ThreadSchedulers.mainThread())
            .subscribe(object : LoadingObserver<BaseResponseV2Model<WorkingOrderRespModel>>(this){
                override fun onNext(result: BaseResponseV2Model<WorkingOrderRespModel>) {
                    liveData.postValue(result)
                }
            })
        return liveData
    }

    fun getMediaDetail(reqModel: RiskOrderDetailReqModel): LiveData<BaseResponseV3Model<PhotoItem>>{
        val liveData = PhotoLiveData<BaseResponseV3Model<PhotoItem>>()
        // Fetches one PhotoItem detail for the given order request and posts the whole
        // BaseResponseV3Model wrapper.
        mApiService.getMediaDetail(reqModel)
            .subscribeOn(IoSchedulers.io())
            .observeOn(ThreadSchedulers.mainThread())
            .subscribe(object : LoadingObserver<BaseResponseV3Model<PhotoItem>>(this) {
                override fun onNext(result: BaseResponseV3Model<PhotoItem>) {
                    liveData.postValue(result)
                }
            })
        return liveData
    }

    /**
     * 拼接媒体模板名称，形如 一级(二级、二级)、一级(二级)
     */
    fun getMediaTemplate(requestModel: RiskOrderDetailReqModel): LiveData<String>{
        // Flattens the template list into text: kinds A with secondaries [x, y] and B with [z]
        // build "A(x、y)、B(z)、", and the trailing separator is then cut to give "A(x、y)、B(z)". A
        // kind with no secondaries yields "A()". A null or empty list posts nothing.
        val liveData = PhotoLiveData<String>()
        // Created per call and captured by the observer, so the text of one request never mixes
        // with another call's.
        val builder = StringBuilder()
        mApiService.getMediaTemplate(requestModel)
            .subscribeOn(IoSchedulers.io())
            .observeOn(ThreadSchedulers.mainThread())
            .subscribe(object : ReactiveObserver<BaseResponseV3Model<PhotoFirstKind>>(){
                override fun onNext(t: BaseResponseV3Model<PhotoFirstKind>) {
                    val list = t.data
                    list?.let {
                        if (it.isNotEmpty()){
                            for (kind in list) {
                                builder.append(kind.primaryName)
                                builder.append("(")
                                // Index loop so the separator goes only between secondaries: with
                                // three entries, j = 0 and 1 append a name plus 、, j = 2 appends
                                // the name alone.
                                for (j in 0 until kind.secondary.size){
                                    val secondaryType = kind.secondary[j]
                                    if (j != kind.secondary.size - 1) {
                                        builder.append(secondaryType.typeName)
                                        builder.append("、")
                                    } else {
                                        builder.append(secondaryType.typeName)
                                    }
                                }
                                builder.append(")")
                                // Appended after every kind, including the last; the substring
                                // below relies on this to remove exactly one trailing separator.
                                builder.append("、")
                            }
                        }
                    }
                    if (builder.isNotEmpty()) {
                        // Drops the last character, which is always the 、 added after the final
                        // kind, since a non-empty builder ends with that single-character
                        // separator.
                        val str = builder.substring(0, builder.length - 1)
                        liveData.postValue(str)
                    }
                }
                // Left empty, so a failed request neither toasts nor posts, and observers of the
                // returned LiveData simply receive nothing.
                override fun onError(e: Throwable) {

                }
                override fun onComplete() {
                }
                // The Disposable is not kept, so this subscription is not tied to the view model's
                // lifetime.
                override fun onSubscribe(d: Disposable) {
                }
            })

        return liveData
    }

    fun getRightRemark(reqModel: OrderReqModel): LiveData<BaseResponseV2Model<OrderRightResModel>>{
        val liveData = PhotoLiveData<BaseResponseV2Model<OrderRightResModel>>()
        // Calls getRightRemark, the counterpart of the provider endpoint used by
        // dispatchGetRightRemark.
        mApiService.getRightRemark(reqModel)
            .subscribeOn(IoSchedulers.io())
            .observeOn(ThreadSchedulers.mainThread())
            .subscribe(object : LoadingObserver<BaseResponseV2Model<OrderRightResModel>>(this) {
                override fun onNext(result: BaseResponseV2Model<OrderRightResModel>) {
                    liveData.postValue(result)
                }
            })
        return liveData
    }

    fun nonSystemDispatchWorker(reqModel: DispatchWorkerReqModel): LiveData<BaseResponseV4Model>{
        val liveData = PhotoLiveData<BaseResponseV4Model>()
        // Calls dispatchWorker, while dispatchWorker(reqModel) above calls dispatchWorker2.
        mApiService.dispatchWorker(reqModel)
            .subscribeOn(IoSchedulers.io())
            .observeOn(ThreadSchedulers.mainThread())
            .subscribe(object : LoadingObserver<BaseResponseV4Model>(this) {
                override fun onNext(result: BaseResponseV4Model) {
                    liveData.postValue(result)
                }
            })
        return liveData
    }

    fun queryDispatchOrderDetail(reqModel: DispatchDetailReqModel) {
        val livedata = PhotoLiveData<DispatchDetailModel>()
        // Returns nothing; callers read the result from dispatchOrderDetailLiveData. When the
        // reply carries no data, the server message is shown as a toast and the field keeps its
        // old value.
        mApiService.getDispatchDetail(reqModel)
            .subscribeOn(IoSchedulers.io())
            .observeOn(ThreadSchedulers.mainThread())
            .subscribe(object : LoadingObserver<BaseResponseV2Model<DispatchDetailModel>>(this){
                override fun onNext(result: BaseResponseV2Model<DispatchDetailModel>) {
                    result.data?.let {
                        livedata.postValue(it)
                        // Plain assignment to value is allowed because observeOn delivers onNext
                        // on the main thread.
                        dispatchOrderDetailLiveData.value = result.data
                    }?: kotlin.run {
                        ToastUtils.showToastMessage(result.message)
                    }
                }
            })
    }

    /**
     * 获取订单详情
     */
    fun queryOrderDetail(reqModel: OrderDetailReqModel):LiveData<OrderInfoModel>{
        // Handles loading by hand: showLoading when subscribing, dismissLoading in onNext and
        // onError. Data is pushed both to the returned LiveData and to orderDetailLiveData; a null
        // data reply only hides the loading, with no toast.
        val livedata = PhotoLiveData<OrderInfoModel>()
        mApiService.getTaskDetail(reqModel)
            .subscribeOn(IoSchedulers.io())
            .observeOn(ThreadSchedulers.mainThread())
            .subscribe(object :ReactiveObserver<BaseResponseV2Model<OrderInfoModel>>(){
                override fun onNext(t: BaseResponseV2Model<OrderInfoModel>) {
                    // Dismissed here because onComplete is empty; without this call the indicator
                    // would stay up after a successful reply.
                    dismissLoading()
                    t.data?.let {
                        livedata.postValue(it)
                        orderDetailLiveData.value = t.data
                    }
                }

                override fun onError(e: Throwable) {
                    // Also dismissed on failure, then the exception message is toasted; no value
                    // is posted.
                    dismissLoading()
                    ToastUtils.showToastMessage(e.message)
                }

                override fun onComplete() {

                }

                override fun onSubscribe(d: Disposable) {
                    // Shows the indicator as soon as the subscription starts, before the request
                    // is issued.
                    showLoading()
                }
            })
        return livedata
    }

    /**
     * 查询任务的录音文件
     */
    fun queryTaskAudio(reqModel:HashMap<String,String>): LiveData<BaseResponseV3Model<AudioSaveModel>>{
       // Takes the query as a string map and posts the audio reply; an exception only produces a
       // toast.
       val liveData = PhotoLiveData<BaseResponseV3Model<AudioSaveModel>>()
        viewModelScope.launchWithCatch(
            tryBlock = {
                val response = mApiService.queryTaskAudio(reqModel)
                liveData.postValue(response)
            },
            catchBlock = { _, e ->
                ToastUtils.showToastMessage(e.message)
            }
        )
        return liveData
    }

    /**
     * 重审
     */
    fun reAudit(reqModel:OrderOperationReqModel): LiveData<BaseResponseV4Model>{
        // Re-audit request inside launchWithCatch; observers get the reply only when no exception
        // is thrown.
        val liveData = PhotoLiveData<BaseResponseV4Model>()
        viewModelScope.launchWithCatch(
            tryBlock = {
                val response = mApiService.reAudit(reqModel)
                liveData.postValue(response)
            },
            catchBlock = { _, e ->
                ToastUtils.showToastMessage(e.message)
            }
        )
        return liveData
    }

    fun refuseCancel(reqModel:AppSaveInfoReqModel): LiveData<BaseResponseV4Model>{
        val liveData = PhotoLiveData<BaseResponseV4Model>()
        // Sends an AppSaveInfoReqModel to refuseCancel through the Rx path; the reply is posted
        // unchanged.
        mApiService.refuseCancel(reqModel)
            .subscribeOn(IoSchedulers.io())
            .observeOn(ThreadSchedulers.mainThread())
            .subscribe(object : LoadingObserver<BaseResponseV4Model>(this) {
                override fun onNext(result: BaseResponseV4Model) {
                    liveData.postValue(result)
                }
            })
        return liveData
    }

    /**
     * Sends the SPS audit parameters to auditApp; on failure only a toast is shown.
     */
    fun spsAudit(params: SpsAuditReqModel): LiveData<BaseResponseV4Model>{
        val liveData = PhotoLiveData<BaseResponseV4Model>()
        viewModelScope.launchWithCatch(
            tryBlock = {
                val response = mApiService.auditApp(params)
                liveData.postValue(response)
            },
            catchBlock = { _, e ->
                ToastUtils.showToastMessage(e.message)
            }
        )
        return liveData
    }

    /**
     * Calls updateProviderAppointmentCheck, whereas updateAppointmentCheck below calls
     * updateAppointmentCheck with the same map type.
     */
    fun spsUpdateAppointmentCheck(params: Map<String,String>): LiveData<BaseResponseV4Model>{
        val liveData = PhotoLiveData<BaseResponseV4Model>()
        viewModelScope.launchWithCatch(
            tryBlock = {
                val response = mApiService.updateProviderAppointmentCheck(params)
                liveData.postValue(response)
            },
            catchBlock = { _, e ->
                ToastUtils.showToastMessage(e.message)
            }
        )
        return liveData
    }

    /**
     * 接单
     */
    fun takework(reqModel: OrderOperationReqModel): LiveData<BaseResponseV4Model>{
        // Take-order request via the Rx path; the caller checks the posted reply's status.
        val liveData = PhotoLiveData<BaseResponseV4Model>()
        mApiService.takeWork(reqModel)
            .subscribeOn(IoSchedulers.io())
            .observeOn(ThreadSchedulers.mainThread())
            .subscribe(object : LoadingObserver<BaseResponseV4Model>(this) {
                override fun onNext(result: BaseResponseV4Model) {
                    liveData.postValue(result)
                }
            })
        return liveData
    }

    /**
     * Calls updateOrderAppointment; updateProviderAppointment below sends the same request type to
     * the provider endpoint.
     */
    fun updateAppointment(reqModel: OrderDetailReqModel): LiveData<BaseResponseV4Model>{
        val liveData = PhotoLiveData<BaseResponseV4Model>()
        mApiService.updateOrderAppointment(reqModel)
            .subscribeOn(IoSchedulers.io())
            .observeOn(ThreadSchedulers.mainThread())
            .subscribe(object : LoadingObserver<BaseResponseV4Model>(this) {
                override fun onNext(result: BaseResponseV4Model) {
                    liveData.postValue(result)
                }
            })
        return liveData
    }

    /**
     * Coroutine call to updateAppointmentCheck; the counterpart of spsUpdateAppointmentCheck for
     * the non-provider endpoint.
     */
    fun updateAppointmentCheck(params: Map<String,String>): LiveData<BaseResponseV4Model>{
        val liveData = PhotoLiveData<BaseResponseV4Model>()
        viewModelScope.launchWithCatch(
            tryBlock = {
                val response = mApiService.updateAppointmentCheck(params)
                liveData.postValue(response)
            },
            catchBlock = { _, e ->
                ToastUtils.showToastMessage(e.message)
            }
        )
        return liveData
    }

    /**
     * 输入/修改服务地点
     */
    fun updateDestination(reqModel: LocationReqModel): LiveData<BaseResponseV4Model>{
        // Calls updateOperateDestination; updateProviderDestination sends the same
        // LocationReqModel to the provider endpoint.
        val liveData = PhotoLiveData<BaseResponseV4Model>()
        mApiService.updateOperateDestination(reqModel)
            .subscribeOn(IoSchedulers.io())
            .observeOn(ThreadSchedulers.mainThread())
            .subscribe(object : LoadingObserver<BaseResponseV4Model>(this){
                override fun onNext(result: BaseResponseV4Model) {
                    liveData.postValue(result)
                }
            })
        return liveData
    }

    fun updateOnlineDispatch(params:Map<String,String>): LiveData<BaseResponseV4Model>{
        val liveData = PhotoLiveData<BaseResponseV4Model>()
        // Passes the map directly to updateOnlineDispatch; the reply is posted only when the call
        // returns normally.
        viewModelScope.launchWithCatch(
            tryBlock = {
                val response = mApiService.updateOnlineDispatch(params)
                liveData.postValue(response)
            },
            catchBlock = { _, e ->
                ToastUtils.showToastMessage(e.message)
            }
        )
        return liveData
    }

    fun updateProviderAppointment(reqModel: OrderDetailReqModel): LiveData<BaseResponseV4Model>{
        val liveData = PhotoLiveData<BaseResponseV4Model>()
        // Provider-side appointment update through the Rx path with LoadingObserver.
        mApiService.updateProviderAppointment(reqModel)
            .subscribeOn(IoSchedulers.io())
            .observeOn(ThreadSchedulers.mainThread())
            .subscribe(object : LoadingObserver<BaseResponseV4Model>(this) {
                override fun onNext(result: BaseResponseV4Model) {
                    liveData.postValue(result)
                }
            })
        return liveData
    }

    /**
     * 输入/修改服务地点
     */
    fun updateProviderDestination(reqModel: LocationReqModel): LiveData<BaseResponseV4Model>{
        val liveData = PhotoLiveData<BaseResponseV4Model>()
        // Calls updateProviderDestination, differing from updateDestination only in the endpoint
        // used.
        mApiService.updateProviderDestination(reqModel)
            .subscribeOn(IoSchedulers.io())
            .observeOn(ThreadSchedulers.mainThread())
            .subscribe(object : LoadingObserver<BaseResponseV4Model>(this) {
                override fun onNext(result: BaseResponseV4Model) {
                    liveData.postValue(result)
                }
            })
        return liveData
    }

    fun userUploadInfo(reqModel: UserUploadInfoReqModel): LiveData<BaseResponseV2Model<UserUploadInfoResModel>>{
        val liveData = PhotoLiveData<BaseResponseV2Model<UserUploadInfoResModel>>()
        // Fetches the order's media info via getOrderMediaInfo and posts the whole wrapped reply.
        mApiService.getOrderMediaInfo(reqModel)
            .subscribeOn(IoSchedulers.io())
            .observeOn(ThreadSchedulers.mainThread())
            .subscribe(object : LoadingObserver<BaseResponseV2Model<UserUploadInfoResModel>>(this) {
                override fun onNext(result: BaseResponseV2Model<UserUploadInfoResModel>) {
                    liveData.postValue(result)
                }
            })
        return liveData
    }

    /**
     * 到达
     */
    fun workerArrive(reqModel: OrderOperationReqModel): LiveData<BaseResponseV4Model>{
        // Arrival request through the Rx path; the reply is posted for the caller to act on.
        val liveData = PhotoLiveData<BaseResponseV4Model>()
        mApiService.workerArrive(reqModel)
            .subscribeOn(IoSchedulers.io())
            .observeOn(ThreadSchedulers.mainThread())
            .subscribe(object : LoadingObserver<BaseResponseV4Model>(this) {
                override fun onNext(result: BaseResponseV4Model) {
                    liveData.postValue(result)
                }
            })
        return liveData
    }

    /**
     * 出发
     */
    fun workerSetOut(reqModel: OrderOperationReqModel): LiveData<BaseResponseV4Model>{
        // Set-out request through the Rx path; like workerArrive, it posts only on a successful
        // emission.
        val liveData = PhotoLiveData<BaseResponseV4Model>()
        mApiService.workerSetOut(reqModel)
            .subscribeOn(IoSchedulers.io())
            .observeOn(ThreadSchedulers.mainThread())
            .subscribe(object : LoadingObserver<BaseResponseV4Model>(this) {
                override fun onNext(result: BaseResponseV4Model) {
                    liveData.postValue(result)
                }
            })
        return liveData
    }

    /**
     * Overload of callPhone taking a map and calling callProviderPhone; unlike the other overload
     * it uses launchWithCatch, so a failure shows a toast.
     */
    fun callPhone(params: Map<String,String>): LiveData<BaseResponseV4Model>{
        val liveData = PhotoLiveData<BaseResponseV4Model>()
        viewModelScope.launchWithCatch(
            tryBlock = {
                val response = mApiService.callProviderPhone(params)
                liveData.postValue(response)
            },
            catchBlock = { _, e ->
                ToastUtils.showToastMessage(e.message)
            }
        )
        return liveData
    }

}
