/*
 * Wraps two RxJava service calls, a rescue report and a task detail, each subscribed on the io
 * scheduler and observed on the main thread. Both show loading when subscribed and dismiss it on
 * either a result or an error. Each then pushes its outcome into a LiveData built for that call,
 * so repeated calls start independent requests.
 */
package com.telrirex.vas.lib.module.v2.order.viewmodel

import androidx.lifecycle.LiveData
import com.telrirex.vas.lib.base.model.BaseResponseV2Model
import com.telrirex.vas.lib.base.viewmodel.BaseViewModelV2
import com.telrirex.vas.lib.module.v2.order.model.OrderDetailReqModel
import com.telrirex.vas.lib.module.v2.order.model.OrderInfoModel
import com.telrirex.vas.lib.module.v2.order.model.OrderTaskReqModel
import com.telrirex.vas.lib.module.v2.order.model.OrderTaskResModel
import library.ApiClient as ApiManager
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers as IoSchedulers
import androidx.lifecycle.MutableLiveData as PhotoLiveData
import library.ReactiveObserver
import io.reactivex.android.schedulers.AndroidSchedulers as ThreadSchedulers
import library.ToastUtils
import library.VasApiService

class CancelViewModel : BaseViewModelV2() {
    private val mApiService: VasApiService

    init {
        mApiService = ApiManager.getInstance().getApiService()
    }

    fun getRescueReport(reqModel: OrderTaskReqModel): LiveData<BaseResponseV2Model<OrderTaskResModel>> {
        val livedata =
            PhotoLiveData<BaseResponseV2Model<OrderTaskResModel>>()
        mApiService.getRescueReport(reqModel)
            .subscribeOn(IoSchedulers.io())
            .observeOn(ThreadSchedulers.mainThread())
            .subscribe(object : ReactiveObserver<BaseResponseV2Model<OrderTaskResModel>>() {
                override fun onComplete() {}
                // An error dismisses loading but posts nothing and shows no message, so the
                // returned LiveData simply never gets a value.
                override fun onError(e: Throwable) {
                    dismissLoading()
                }

                override fun onSubscribe(d: Disposable) {
                    showLoading()
                }

                override fun onNext(t: BaseResponseV2Model<OrderTaskResModel>) {
                    dismissLoading()
                    // The wrapped response is posted as is, whether or not it carries data,
                    // leaving any unwrapping to the observer.
                    livedata.postValue(t)
                }
            })
        return livedata
    }

    /**
     * Returns the unwrapped OrderInfoModel rather than the response wrapper, fetched through
     * getTaskDetail.
     */
    fun queryOrderDetail(reqModel: OrderDetailReqModel): LiveData<OrderInfoModel> {
        val livedata = PhotoLiveData<OrderInfoModel>()
        mApiService.getTaskDetail(reqModel)
            .subscribeOn(IoSchedulers.io())
            .observeOn(ThreadSchedulers.mainThread())
            .subscribe(object : ReactiveObserver<BaseResponseV2Model<OrderInfoModel>>() {
                override fun onComplete() {}
                override fun onError(e: Throwable) {
                    dismissLoading()
                    // Unlike getRescueReport, a failure here is also surfaced as a toast of the
                    // error message.
                    ToastUtils.show(e.message)
                }

                override fun onSubscribe(d: Disposable) {
                    showLoading()
                }

                override fun onNext(t: BaseResponseV2Model<OrderInfoModel>) {
                    dismissLoading()
                    // Only non-null data is posted; a response with null data dismisses loading
                    // but leaves the LiveData without a value.
                    t.data?.let { livedata.postValue(it) }
                }
            })

        return livedata
    }
}
