/*
 * Wraps the order-related calls of the API service from ApiClient so screens can observe the
 * results as LiveData. Each request method creates a new MutableLiveData (imported as
 * PhotoLiveData), starts the call and returns that LiveData at once. The value arrives later,
 * either through an RxJava chain run on the io scheduler and observed on the main thread, or
 * through a viewModelScope coroutine. The two count fields are the only state kept across calls,
 * and within this class only queryOrderList writes them.
 */
package com.telrirex.vas.lib.module.v2.order.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.telrirex.vas.lib.base.model.BaseResponseV2Model
import com.telrirex.vas.lib.base.model.BaseResponseV3Model
import com.telrirex.vas.lib.base.model.BaseResponseV4Model
import com.telrirex.vas.lib.base.v3.ext.launchWithCatch
import com.telrirex.vas.lib.base.viewmodel.BaseViewModelV2
import com.telrirex.vas.lib.data.http.rx.LoadingObserver
import com.telrirex.vas.lib.module.v2.me.model.WorkStatusReqModel
import com.telrirex.vas.lib.module.v2.me.model.WorkStatusRespModel
import com.telrirex.vas.lib.module.v2.order.model.CallPhoneReqModel
import com.telrirex.vas.lib.module.v2.order.model.GrabStatus
import com.telrirex.vas.lib.module.v2.order.model.MyOrderResModel
import com.telrirex.vas.lib.module.v2.order.model.OrderDetailReqModel
import com.telrirex.vas.lib.module.v2.order.model.OrderListReqModel
import com.telrirex.vas.lib.module.v2.order.model.OrderListResModel
import com.telrirex.vas.lib.module.v2.order.model.OrderOperationReqModel
import com.telrirex.vas.lib.module.v2.order.model.ServiceReqModel
import com.telrirex.vas.lib.module.v2.order.model.ServiceResModel
import com.telrirex.vas.lib.module.v2.order.model.TakeOrderModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.lifecycle.MutableLiveData as PhotoLiveData
import io.reactivex.schedulers.Schedulers as IoSchedulers
import io.reactivex.android.schedulers.AndroidSchedulers as ThreadSchedulers
import library.ToastUtils
import library.ApiClient as VasHttpUtil

class OrderListViewModel : BaseViewModelV2() {
    /**
     * Fetched once per view model instance and shared by every request method below.
     */
    private val mApiService = VasHttpUtil.getInstance().getVasApiService()

    /**
     * Holds the total from the latest queryOrderList result whose request tab was
     * GrabStatus.DOING.
     */
    val mWorkingCountLiveData = PhotoLiveData<Int>()

    /**
     * Same as the working count, but for requests whose tab is GrabStatus.AUDIT.
     */
    val mAuditCountLiveData = PhotoLiveData<Int>()

    /**
     * Unlike most methods here, this one filters the response. The LiveData gets only the payload,
     * and only when code is 200 and data is non-null. Otherwise the server message is shown as a
     * toast and the LiveData receives no value.
     */
    fun queryOrderList(reqModel: OrderListReqModel): LiveData<OrderListResModel> {
        val liveData = PhotoLiveData<OrderListResModel>()
        mApiService.queryTaskList(reqModel).subscribeOn(IoSchedulers.io())
            .observeOn(ThreadSchedulers.mainThread())
            .subscribe(object : LoadingObserver<BaseResponseV2Model<OrderListResModel>>(this) {
                override fun onNext(result: BaseResponseV2Model<OrderListResModel>) {
                    if (200 == result.code && result.data != null) {
                        liveData.postValue(result.data)
                        // A tab updates at most one counter. For example, tab DOING with total 12
                        // posts 12 to mWorkingCountLiveData and leaves the audit count untouched,
                        // while any other tab updates neither.
                        if (GrabStatus.DOING == reqModel.tab) {
                            mWorkingCountLiveData.postValue(result.data.total)
                        }
                        if (GrabStatus.AUDIT == reqModel.tab) {
                            mAuditCountLiveData.postValue(result.data.total)
                        }
                    } else {
                        ToastUtils.show(result.message)
                    }
                }
            })
        return liveData
    }

    fun auditOrder(reqModel: TakeOrderModel): LiveData<BaseResponseV4Model> {
        val liveData = PhotoLiveData<BaseResponseV4Model>()
        // launchWithCatch takes the request block and then a handler that receives the thrown
        // error. On failure its message is shown as a toast and nothing is posted.
        viewModelScope.launchWithCatch({
            mApiService.auditStoreBusiness(reqModel).let {
                liveData.postValue(it)
            }
        }, {
            ToastUtils.show(it.message)
        })
        return liveData
    }

    /**
     * The whole response, code included, is passed through, so observers must check the code
     * themselves.
     */
    fun queryMyOrderList(reqModel: OrderListReqModel): LiveData<BaseResponseV2Model<MyOrderResModel>> {
        val liveData = PhotoLiveData<BaseResponseV2Model<MyOrderResModel>>()
        mApiService.getMyWorkOrderList(reqModel).subscribeOn(IoSchedulers.io())
            .observeOn(ThreadSchedulers.mainThread()).subscribe(object :
                LoadingObserver<BaseResponseV2Model<MyOrderResModel>>(this) {
                override fun onNext(result: BaseResponseV2Model<MyOrderResModel>) {
                    liveData.postValue(result)
                }
            })
        return liveData
    }

    fun grabWork(reqModel: OrderDetailReqModel): LiveData<BaseResponseV4Model> {
        val mGrabLiveData = PhotoLiveData<BaseResponseV4Model>()
        mApiService.grabWork(reqModel).subscribeOn(IoSchedulers.io())
            .observeOn(ThreadSchedulers.mainThread())
            .subscribe(object : LoadingObserver<BaseResponseV4Model>(this) {
                override fun onNext(result: BaseResponseV4Model) {
                    mGrabLiveData.postValue(result)
                }
            })
        return mGrabLiveData
    }

    fun getUserWorkStatus(): LiveData<BaseResponseV2Model<WorkStatusRespModel>> {
        val liveData = PhotoLiveData<BaseResponseV2Model<WorkStatusRespModel>>()
        // postValue is used because this coroutine runs on Dispatchers.IO, off the main thread
        // where setValue would be required.
        viewModelScope.launch(Dispatchers.IO) {
            // If the call throws, the returned LiveData receives no value.
            try {
                mApiService.fetchUserWorkStatus().let {
                    liveData.postValue(it)
                }
            } catch (e: Exception) {
                // request failures are ignored
            }
        }
        return liveData
    }

    fun updateUserWorkStatus(workStatus: Int): LiveData<BaseResponseV4Model> {
        val liveData = PhotoLiveData<BaseResponseV4Model>()
        // The request body carries only workStatus, and the integer is sent as given with no range
        // check here.
        val reqModel = WorkStatusReqModel()
        reqModel.workStatus = workStatus
        viewModelScope.launch(Dispatchers.IO) {
            try {
                mApiService.updateUserWorkStatus(reqModel).let {
                    liveData.postValue(it)
                }
            } catch (e: Exception) {
                // request failures are ignored
            }
        }
        return liveData
    }

    /**
     * Returns the mutable type rather than LiveData, so callers can also write to it. The posted
     * list is the response's data field, whatever the code.
     */
    fun queryService(reqModel: ServiceReqModel): PhotoLiveData<List<ServiceResModel>> {
        val liveData = PhotoLiveData<List<ServiceResModel>>()
        mApiService.getTaskListCount(reqModel).subscribeOn(IoSchedulers.io())
            .observeOn(ThreadSchedulers.mainThread()).subscribe(object :
                LoadingObserver<BaseResponseV3Model<ServiceResModel>>(this) {
                override fun onNext(result: BaseResponseV3Model<ServiceResModel>) {
                    liveData.postValue(result.data)
                }
            })
        return liveData
    }

    /**
     * Posts the full response and leaves success handling to the observer, as grabWork and
     * updateAppointment do.
     */
    fun takework(reqModel: OrderOperationReqModel): LiveData<BaseResponseV4Model> {
        val liveData = PhotoLiveData<BaseResponseV4Model>()
        mApiService.takeWork(reqModel).subscribeOn(IoSchedulers.io())
            .observeOn(ThreadSchedulers.mainThread())
            .subscribe(object : LoadingObserver<BaseResponseV4Model>(this) {
                override fun onNext(result: BaseResponseV4Model) {
                    liveData.postValue(result)
                }
            })
        return liveData
    }

    /**
     * Follows the same coroutine pattern as getUserWorkStatus, so nothing is posted when the call
     * throws.
     */
    fun callPhone(reqModel: CallPhoneReqModel): LiveData<BaseResponseV4Model> {
        val callPhoneLiveData = PhotoLiveData<BaseResponseV4Model>()
        viewModelScope.launch(Dispatchers.IO) {
            try {
                mApiService.callPhone(reqModel).let {
                    callPhoneLiveData.postValue(it)
                }
            } catch (e: Exception) {
                // request failures are ignored
            }
        }
        return callPhoneLiveData
    }

    fun updateAppointment(reqModel: OrderDetailReqModel): LiveData<BaseResponseV4Model> {
        val liveData = PhotoLiveData<BaseResponseV4Model>()
        mApiService.updateOrderAppointment(reqModel).subscribeOn(IoSchedulers.io())
            .observeOn(ThreadSchedulers.mainThread())
            .subscribe(object : LoadingObserver<BaseResponseV4Model>(this) {
                override fun onNext(result: BaseResponseV4Model) {
                    liveData.postValue(result)
                }
            })
        return liveData
    }

    /**
     * Sends the caller's key-value pairs as given. Unlike updateAppointment, it uses
     * launchWithCatch, so failures show up as a toast.
     */
    fun updateAppointmentCheck(params:Map<String,String>): LiveData<BaseResponseV4Model> {
        val appointLiveData = PhotoLiveData<BaseResponseV4Model>()
        viewModelScope.launchWithCatch({
            mApiService.updateAppointmentCheck(params).let {
                appointLiveData.postValue(it)
            }
        }, {
            ToastUtils.show(it.message)
        })
        return appointLiveData
    }
}
