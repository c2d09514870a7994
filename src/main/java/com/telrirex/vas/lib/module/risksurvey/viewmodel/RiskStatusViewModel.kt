/*
 * Wraps the risk-survey order calls of VasApiService for order status screens. The action calls
 * create a fresh LiveData per call and return it at once. Because the answer arrives later on the
 * main thread, callers must observe the returned object rather than read its value. The order list
 * and order detail report success or failure through the shared mLoadStatusLiveData, and the
 * detail is kept in mOrderDetailLiveData, which is read through getRiskOrderDetail after calling
 * requestRiskOrderDetail. The string results use "1" and "0", with their meaning per method noted
 * below.
 */
package com.telrirex.vas.lib.module.risksurvey.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.telrirex.vas.lib.base.model.BaseResponseV2Model
import com.telrirex.vas.lib.base.model.BaseResponseV4Model
import com.telrirex.vas.lib.base.viewmodel.SingleLiveData
import com.telrirex.vas.lib.camerax.model.LoadFailStatus
import com.telrirex.vas.lib.camerax.model.LoadStatusModel
import com.telrirex.vas.lib.camerax.model.LoadSuccessStatus
import com.telrirex.vas.lib.module.risksurvey.model.RiskOrderDetailReqModel
import com.telrirex.vas.lib.module.risksurvey.model.RiskOrderDetailRespModel
import com.telrirex.vas.lib.module.risksurvey.model.RiskOrderListReqModel
import com.telrirex.vas.lib.module.risksurvey.model.RiskOrderListRespModel
import com.telrirex.vas.lib.module.risksurvey.model.UpdateTimeReqModel
import library.ApiExceptionHandler
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers as IoSchedulers
import androidx.lifecycle.MutableLiveData as PhotoLiveData
import library.ReactiveObserver
import library.ApiClient as RiskApiClient
import io.reactivex.android.schedulers.AndroidSchedulers as ThreadSchedulers
import library.VasApiService

class RiskStatusViewModel : ViewModel() {
    private var mRiskApiService : VasApiService
    private val mOrderDetailLiveData = PhotoLiveData<RiskOrderDetailRespModel>()
    internal val mLoadStatusLiveData = SingleLiveData<LoadStatusModel>()
    /**
     * Returned by getAppointmentTime, but nothing in this class assigns it, so any value comes
     * from code holding the returned object.
     */
    private val mAppointmentTime = PhotoLiveData<String>()

    init {
        // The service is taken once from RiskApiClient.getInstance() and reused by every call in
        // this ViewModel.
        mRiskApiService = RiskApiClient.getInstance().apiService
    }

    /**
     * Each call returns its own LiveData. On failure that LiveData stays empty, and the error
     * reaches only mLoadStatusLiveData.
     */
    fun getRiskOrderList(requestModel: RiskOrderListReqModel): LiveData<BaseResponseV2Model<RiskOrderListRespModel>> {
        val liveData = PhotoLiveData<BaseResponseV2Model<RiskOrderListRespModel>>()
        mRiskApiService.getRiskOrderList(requestModel)
            .subscribeOn(IoSchedulers.io())
            .observeOn(ThreadSchedulers.mainThread())
            .subscribe(object : ReactiveObserver<BaseResponseV2Model<RiskOrderListRespModel>>() {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onError(e: Throwable) {
                    val respModel = ApiExceptionHandler.handleException(e)
                    mLoadStatusLiveData.postValue(LoadFailStatus(respModel.message))
                }

                override fun onComplete() {
                }

                override fun onNext(orderListResponseModel: BaseResponseV2Model<RiskOrderListRespModel>) {
                    // postValue defers delivery to a later main-loop pass, so the list and the
                    // success status reach observers after this callback returns.
                    liveData.postValue(orderListResponseModel)
                    mLoadStatusLiveData.postValue(LoadSuccessStatus)
                }

            })
        return liveData
    }

    /**
     * Gives "1" for any server answer, because the code inside the answer is not checked. It gives
     * "0" only when the call ends in an error.
     */
    fun completeAppointment(requestModel: UpdateTimeReqModel): PhotoLiveData<String>{
        val liveData = PhotoLiveData<String>()
        mRiskApiService.completeAppointment(requestModel)
            .subscribeOn(IoSchedulers.io())
            .observeOn(ThreadSchedulers.mainThread())
            .subscribe(object : ReactiveObserver<BaseResponseV4Model>() {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onError(e: Throwable) {
                    liveData.setValue("0")
                }

                override fun onComplete() {
                }

                override fun onNext(respModel : BaseResponseV4Model) {
                    liveData.setValue("1")
                }

            })
        return liveData
    }

    /**
     * Returns the whole response so the caller can read its code and message. On error the
     * returned LiveData never gets a value, so its observers get no callback.
     */
    fun completeTask(requestModel: UpdateTimeReqModel) : PhotoLiveData<BaseResponseV4Model>{
        val liveData = PhotoLiveData<BaseResponseV4Model>()
        mRiskApiService.completeTask(requestModel)
            .subscribeOn(IoSchedulers.io())
            .observeOn(ThreadSchedulers.mainThread())
            .subscribe(object : ReactiveObserver<BaseResponseV4Model>() {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onError(e: Throwable) {
                }

                override fun onComplete() {
                }

                override fun onNext(respModel: BaseResponseV4Model) {
                liveData.setValue(respModel)
                }
            })
        return liveData
    }

    fun getRiskOrderDetail(): LiveData<RiskOrderDetailRespModel> {
        return mOrderDetailLiveData
    }

    fun getAppointmentTime(): PhotoLiveData<String> {
        return mAppointmentTime
    }

    fun getStatusLiveData(): SingleLiveData<LoadStatusModel> {
        return mLoadStatusLiveData
    }

    /**
     * As in completeAppointment, any answer gives "1" and only an error gives "0".
     */
    fun arrivalWorkplace(requestModel: UpdateTimeReqModel) :PhotoLiveData<String>{
        val liveData = PhotoLiveData<String>()
        mRiskApiService.arrivalWorkplace(requestModel)
            .subscribeOn(IoSchedulers.io())
            .observeOn(ThreadSchedulers.mainThread())
            .subscribe(object : ReactiveObserver<BaseResponseV4Model>() {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onError(e: Throwable) {
                    liveData.setValue("0")
                }

                override fun onComplete() {
                }

                override fun onNext(respModel: BaseResponseV4Model) {
                liveData.setValue("1")
                }
            })
        return liveData
    }

    /**
     * Here the response code is checked. 200 gives "1", an error gives "0", and any other code
     * sets nothing, so observers see no change.
     */
    fun beginWork(requestModel: UpdateTimeReqModel) : PhotoLiveData<String>{
        val liveData = PhotoLiveData<String>()
        mRiskApiService.beginRiskWork(requestModel)
            .subscribeOn(IoSchedulers.io())
            .observeOn(ThreadSchedulers.mainThread())
            .subscribe(object : ReactiveObserver<BaseResponseV4Model>() {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onError(e: Throwable) {
                    liveData.setValue("0")
                }

                override fun onComplete() {
                }

                override fun onNext(respModel: BaseResponseV4Model) {
                    if(respModel.code == 200){
                    liveData.setValue("1")
                    }
                }
            })
        return liveData
    }

    // 更新预约时间
    fun updateTime(requestModel: UpdateTimeReqModel):PhotoLiveData<String> {
        // Any answer gives "1" without checking its code; only an error gives "0".
        val liveData = PhotoLiveData<String>()
        mRiskApiService.updateAppointmentTime(requestModel)
            .subscribeOn(IoSchedulers.io())
            .observeOn(ThreadSchedulers.mainThread())
            .subscribe(object : ReactiveObserver<BaseResponseV4Model>() {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onError(e: Throwable) {
                    liveData.setValue("0")
                }

                override fun onComplete() {
                }

                override fun onNext(t: BaseResponseV4Model) {
                liveData.setValue("1")
                }

            })
        return liveData
    }

    /**
     * Results go to the shared fields rather than a returned LiveData, so one observer of
     * getRiskOrderDetail sees each later detail request. A failure leaves the previous detail in
     * place and posts LoadFailStatus.
     */
    fun requestRiskOrderDetail(requestModel: RiskOrderDetailReqModel) {
        mRiskApiService.getRiskSurveyOrderDetail(requestModel)
            .subscribeOn(IoSchedulers.io())
            .observeOn(ThreadSchedulers.mainThread())
            .subscribe(object : ReactiveObserver<BaseResponseV2Model<RiskOrderDetailRespModel>>() {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onError(e: Throwable) {
                    val respModel = ApiExceptionHandler.handleException(e)
                    mLoadStatusLiveData.postValue(LoadFailStatus(respModel.message))
                }

                override fun onComplete() {
                }

                override fun onNext(respModel: BaseResponseV2Model<RiskOrderDetailRespModel>) {
                    // The success status is posted right after the detail, without checking the
                    // response code.
                    mOrderDetailLiveData.postValue(respModel.data)
                    mLoadStatusLiveData.postValue(LoadSuccessStatus)
                }

            })
    }
}
