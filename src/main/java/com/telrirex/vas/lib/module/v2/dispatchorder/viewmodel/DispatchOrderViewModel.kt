/*
 * Wraps the dispatch-order calls of VasApiService and returns each result through a new LiveData
 * created per call, so callers must observe the returned instance and every call makes its own
 * request. The first three calls use RxJava: they subscribe on the io scheduler, observe on the
 * main thread, and use a LoadingObserver constructed with this view model. The last two run on
 * viewModelScope through launchWithCatchDefaults, whose error handler toasts the failure message.
 * Apart from queryDispatchOrderList, the calls post the response object without checking its code.
 */
package com.telrirex.vas.lib.module.v2.dispatchorder.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope

import com.telrirex.vas.lib.base.model.BaseResponseV2Model
import com.telrirex.vas.lib.base.model.BaseResponseV4Model
import com.telrirex.vas.lib.base.v3.ext.launchWithCatchDefaults
import com.telrirex.vas.lib.base.viewmodel.BaseViewModelV2
import com.telrirex.vas.lib.data.http.rx.LoadingObserver
import com.telrirex.vas.lib.module.v2.dispatchorder.model.DispatchOrderListReqModel
import com.telrirex.vas.lib.module.v2.dispatchorder.model.DispatchOrderListResModel
import com.telrirex.vas.lib.module.v2.dispatchorder.model.OrderTaskCountModel
import com.telrirex.vas.lib.module.v2.order.model.OrderDetailReqModel

import library.ApiClient
import io.reactivex.schedulers.Schedulers as IoSchedulers
import androidx.lifecycle.MutableLiveData as PhotoLiveData
import io.reactivex.android.schedulers.AndroidSchedulers as ThreadSchedulers
import library.ToastUtils
import library.VasApiService

class DispatchOrderViewModel : BaseViewModelV2() {
    /**
     * Taken from ApiClient.getInstance() once, when the view model is created, and shared by every
     * call.
     */
    private val mApiService: VasApiService = ApiClient.getInstance().getApiService()

    fun dispatchOrderTaskCount(): LiveData<BaseResponseV2Model<OrderTaskCountModel>> {
        // PhotoLiveData is the MutableLiveData import alias. Returning it as LiveData keeps
        // callers from posting to it.
        val liveData = PhotoLiveData<BaseResponseV2Model<OrderTaskCountModel>>()
        mApiService.getProviderTaskCount()
                .subscribeOn(IoSchedulers.io())
                .observeOn(ThreadSchedulers.mainThread())
                .subscribe(object :
                        LoadingObserver<BaseResponseV2Model<OrderTaskCountModel>>(this@DispatchOrderViewModel) {
                    override fun onNext(t: BaseResponseV2Model<OrderTaskCountModel>) {
                        liveData.postValue(t)
                    }
                })
        return liveData
    }

    fun queryDispatchOrderList(reqModel: DispatchOrderListReqModel): LiveData<DispatchOrderListResModel> {
        val liveData = PhotoLiveData<DispatchOrderListResModel>()
        mApiService.listProviderOrders(reqModel)
                .subscribeOn(IoSchedulers.io())
                .observeOn(ThreadSchedulers.mainThread())
                .subscribe(object :
                        LoadingObserver<BaseResponseV2Model<DispatchOrderListResModel>>(this@DispatchOrderViewModel) {
                    override fun onNext(result: BaseResponseV2Model<DispatchOrderListResModel>) {
                        // Only a 200 code with non-null data emits. For example, code 500, or a
                        // 200 with null data, shows result.message as a toast, and the returned
                        // LiveData never gets a value.
                        if (200 == result.code && result.data != null) {
                            liveData.postValue(result.data)
                        } else {
                            ToastUtils.showText(result.message)
                        }
                    }
                })
        return liveData
    }

    fun updateProviderAppointment(reqModel: OrderDetailReqModel): LiveData<BaseResponseV4Model> {
        val liveData = PhotoLiveData<BaseResponseV4Model>()
        mApiService.updateProviderAppointment(reqModel)
                .subscribeOn(IoSchedulers.io())
                .observeOn(ThreadSchedulers.mainThread())
                .subscribe(object : LoadingObserver<BaseResponseV4Model>(this@DispatchOrderViewModel) {
                    override fun onNext(result: BaseResponseV4Model) {
                        liveData.postValue(result)
                    }
                })
        return liveData
    }

    fun spsUpdateAppointmentCheck(params: Map<String, String>): LiveData<BaseResponseV4Model> {
        val liveData = PhotoLiveData<BaseResponseV4Model>()
        // On the error path the LiveData receives nothing; the handler ignores its first argument
        // and uses only the second argument's message.
        viewModelScope.launchWithCatchDefaults({
            liveData.postValue(mApiService.updateProviderAppointmentCheck(params))
        }, { _, it ->
            ToastUtils.showText(it.message)
        })
        return liveData
    }

    fun callPhone(params: Map<String, String>): LiveData<BaseResponseV4Model> {
        val liveData = PhotoLiveData<BaseResponseV4Model>()
        // Same pattern as spsUpdateAppointmentCheck; the params map goes to callProviderPhone
        // unchanged.
        viewModelScope.launchWithCatchDefaults({
            liveData.postValue(mApiService.callProviderPhone(params))
        }, { _, it ->
            ToastUtils.showText(it.message)
        })
        return liveData
    }
}
