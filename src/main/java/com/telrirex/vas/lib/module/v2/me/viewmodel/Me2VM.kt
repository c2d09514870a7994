/*
 * Loads the user's work status from VasApiService inside launchSafely and publishes the response
 * data through mWorkStatusLiveData for observers.
 */
package com.telrirex.vas.lib.module.v2.me.viewmodel

import com.telrirex.vas.lib.base.v3.ext.handleRequest
import com.telrirex.vas.lib.base.v3.ext.launchSafely
import com.telrirex.vas.lib.module.v2.me.model.WorkStatusRespModel
import library.ApiClient
import library.BaseViewModelV3 as BaseViewModel
import androidx.lifecycle.MutableLiveData as PhotoLiveData
import library.VasApiService

class Me2VM : BaseViewModel() {
    private val mApiService: VasApiService = ApiClient.getInstance().getApiService()
    val mWorkStatusLiveData = PhotoLiveData<WorkStatusRespModel>()

    /**
     * successAction runs only on handleRequest's success path; the default does nothing.
     */
    fun getUserWorkStatus(successAction: () -> Any = {}) {
        launchSafely {
            val response = mApiService.getUserWorkStatus()
            // postValue delivers to observers later on the main thread, so successAction may run
            // before observers see the new value.
            handleRequest(response, onSuccess = {
                mWorkStatusLiveData.postValue(response.data)
                successAction()
            })
        }
    }
}
