/*
 * Sends this device's push registration id to the server. The id comes from the shared singleton
 * manager and is skipped when it is empty. It is sent with a model-and-version string on an IO
 * thread, and the response is observed on the main thread.
 */
package com.telrirex.vas.lib.module.v2.home.viewmodel

import android.text.TextUtils
import com.telrirex.vas.lib.base.model.BaseResponseV4Model
import com.telrirex.vas.lib.base.viewmodel.BaseViewModelV2
import com.telrirex.vas.lib.data.http.rx.LoadingObserver
import com.telrirex.vas.lib.home.model.PushRegisterRequestModel
import library.SystemInfo
import io.reactivex.schedulers.Schedulers as IoSchedulers
import library.LogUtils
import library.ApiClient as RetrofitManager
import library.SingletonManager
import io.reactivex.android.schedulers.AndroidSchedulers as ThreadSchedulers
import library.VasApiService

class HomeV2ViewModel : BaseViewModelV2() {
    private val mApiService: VasApiService = RetrofitManager.getInstance().apiService

    /**
     * 保存推送注册id
     */
    fun saveRegisterId() {
        val registerId = SingletonManager.getInstance().manager.registerId
        LogUtils.d("pushRegisterId", "saveRegisterId =$registerId")
        // No request is made when no id has been assigned yet.
        if (TextUtils.isEmpty(registerId)) return
        val pushRegisterRequestModel = PushRegisterRequestModel(registerId)
        val brand = SystemInfo.getDeviceModel()
        val version = SystemInfo.getSystemVersion()
        // Model and system version are joined by an underscore, so model X on version 10 gives
        // X_10.
        pushRegisterRequestModel.mobileModel = "${brand}_${version}"

        mApiService.saveRegistrationId(pushRegisterRequestModel)
            .subscribeOn(IoSchedulers.io())
            .observeOn(ThreadSchedulers.mainThread())
            .subscribe(object : LoadingObserver<BaseResponseV4Model>(this) {
                // The response body is not inspected, so a successful call needs no follow-up
                // here.
                override fun onNext(baseResponseV2Model: BaseResponseV4Model) {
                }
            })
    }
}
