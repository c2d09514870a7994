/*
 * Fetches task history for a request model on the IO dispatcher inside viewModelScope and returns
 * the result through a LiveData created for that call. Each call therefore sends a fresh request,
 * and observers see only that call's result.
 */
package com.telrirex.vas.lib.module.v2.order.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.telrirex.vas.lib.base.model.BaseResponseV3Model
import com.telrirex.vas.lib.base.viewmodel.BaseViewModelV2
import com.telrirex.vas.lib.module.v2.order.model.CallPhoneReqModel
import com.telrirex.vas.lib.module.v2.order.model.TaskHistoryResModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import library.ApiClient as ApiManager
import androidx.lifecycle.MutableLiveData as PhotoLiveData

class AuditMarkViewModel : BaseViewModelV2() {
    private val mApiService = ApiManager.getInstance().getApiService()

    fun getTaskHistory(reqModel: CallPhoneReqModel): LiveData<BaseResponseV3Model<TaskHistoryResModel>> {
        val liveData = PhotoLiveData<BaseResponseV3Model<TaskHistoryResModel>>()
        // postValue is needed because this block runs off the main thread, and the job is
        // cancelled when the ViewModel is cleared, in which case nothing is posted.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val model = mApiService.getTaskHistoryList(reqModel)
                liveData.postValue(model)
            } catch (e: Exception) {
                // request failures are ignored
            }
        }
        return liveData
    }
}
