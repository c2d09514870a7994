/*
 * Loads the worker list and the worker status counts from the API and returns each result through
 * a new LiveData. Each method starts a coroutine in viewModelScope and posts the data only when
 * the response code is 200 and data is non-null. Other codes and thrown errors show a toast
 * instead.
 */
package com.telrirex.vas.lib.module.v2.dispatchorder.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.telrirex.vas.lib.base.v3.ext.launchWithCatchDefaults
import com.telrirex.vas.lib.base.viewmodel.BaseViewModelV2
import com.telrirex.vas.lib.module.v2.dispatchorder.model.WorkerListReqModel
import com.telrirex.vas.lib.module.v2.dispatchorder.model.WorkerListResModel
import com.telrirex.vas.lib.module.v2.dispatchorder.model.WorkerStatusModel
import androidx.lifecycle.MutableLiveData as PhotoLiveData
import library.ApiClient as RetrofitManager
import library.ToastUtils

class ServicePersonViewModel : BaseViewModelV2() {
    /**
     * The API service is fetched once per ViewModel from the shared client instance.
     */
    private val mApiService = RetrofitManager.getInstance().apiService

    fun queryWorkerList(reqModel: WorkerListReqModel): LiveData<WorkerListResModel> {
        // A fresh LiveData per call means observers see only this request's result, and they
        // receive nothing when the request fails.
        val liveData = PhotoLiveData<WorkerListResModel>()
        launchWithCatchDefaults(viewModelScope, {
            val responseV2Model = mApiService.getWorkerList(reqModel)
            if (responseV2Model.code == 200) {
                responseV2Model.data?.let {
                    // postValue is used because it may be called from any thread.
                    liveData.postValue(it)
                }
            } else
                ToastUtils.showToast(responseV2Model.message)
        }, { _, error ->
            ToastUtils.showToast(error.message)
        })
        return liveData
    }

    fun queryWorkerStatusCount(): LiveData<WorkerStatusModel> {
        val liveData = PhotoLiveData<WorkerStatusModel>()
        launchWithCatchDefaults(viewModelScope, {
            val responseV2Model = mApiService.getWorkerStatusCount()
            if (responseV2Model.code == 200) {
                responseV2Model.data?.let {
                    liveData.postValue(it)
                }
            } else {
                ToastUtils.showToast(responseV2Model.message)
            }
        }, { _, error ->
            ToastUtils.showToast(error.message)
        })
        return liveData
    }
}
