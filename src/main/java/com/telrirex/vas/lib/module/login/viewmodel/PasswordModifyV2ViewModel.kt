/*
 * Backs the account-security actions: changing the password, requesting and checking an SMS code,
 * logging out, and deregistering with its SMS step. Four methods use Rx: they request on the IO
 * scheduler and deliver on the main thread through a LoadingObserver bound to this view model.
 * deregister and sendDeregisterSms instead call the service inside launchWithCatchDefaults on
 * viewModelScope, so those coroutines are cancelled when the view model is cleared. Every method
 * returns a new LiveData at once and fills it later with postValue. In the coroutine paths, a
 * thrown exception shows its message as a toast and leaves the LiveData empty.
 */
package com.telrirex.vas.lib.module.login.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.telrirex.vas.lib.base.model.BaseResponseV4Model
import com.telrirex.vas.lib.base.model.DefaultRequestModel
import com.telrirex.vas.lib.base.v3.ext.launchWithCatchDefaults
import com.telrirex.vas.lib.base.viewmodel.BaseViewModelV2
import com.telrirex.vas.lib.data.http.rx.LoadingObserver
import com.telrirex.vas.lib.module.login.model.ChangePwdReqModel
import com.telrirex.vas.lib.module.login.model.CheckPinReqModel
import library.ApiClient
import io.reactivex.schedulers.Schedulers as IoSchedulers
import androidx.lifecycle.MutableLiveData as PhotoLiveData
import io.reactivex.android.schedulers.AndroidSchedulers as ThreadSchedulers
import library.ToastUtils
import library.VasApiService

class PasswordModifyV2ViewModel : BaseViewModelV2() {
    /**
     * One service instance, taken from the shared ApiClient at construction, is used by all six
     * calls.
     */
    private val mRiskApiService: VasApiService = ApiClient.getInstance().apiService

    fun changePwd(reqModel: ChangePwdReqModel): LiveData<BaseResponseV4Model> {
        val data: PhotoLiveData<BaseResponseV4Model> = PhotoLiveData()
        mRiskApiService.changePassword(reqModel)
            .subscribeOn(IoSchedulers.io())
            .observeOn(ThreadSchedulers.mainThread())
            .subscribe(object : LoadingObserver<BaseResponseV4Model>(this) {
                override fun onNext(t: BaseResponseV4Model) {
                    super.onNext(t)
                    // postValue queues the update onto the main thread even though onNext already
                    // runs there. Observers get the value on a later loop pass, and if two posts
                    // land before that pass, only the last is delivered.
                    data.postValue(t)
                }
            })
        return data
    }

    fun checkPhonePin(pin: String): LiveData<BaseResponseV4Model> {
        val data: PhotoLiveData<BaseResponseV4Model> = PhotoLiveData()
        // Only the pin field is set; the rest of the request model keeps its defaults.
        val checkPinReqModel = CheckPinReqModel()
        checkPinReqModel.pin = pin
        mRiskApiService.checkPhonePin(checkPinReqModel)
            .subscribeOn(IoSchedulers.io())
            .observeOn(ThreadSchedulers.mainThread())
            .subscribe(object : LoadingObserver<BaseResponseV4Model>(this) {
                override fun onNext(t: BaseResponseV4Model) {
                    super.onNext(t)
                    data.postValue(t)
                }
            })
        return data
    }

    fun deregister(params: Map<String, String>): LiveData<BaseResponseV4Model> {
        val data: PhotoLiveData<BaseResponseV4Model> = PhotoLiveData()
        launchWithCatchDefaults(viewModelScope, {
            val result = mRiskApiService.deregister(params)
            // postValue is used because it is valid from whatever thread the coroutine resumes on
            // after the service call.
            data.postValue(result)
        }, { throwable ->
            ToastUtils.show(throwable.message)
        }, false)
        return data
    }

    fun getPhonePin(): LiveData<BaseResponseV4Model> {
        val data: PhotoLiveData<BaseResponseV4Model> = PhotoLiveData()
        // Sends an empty default request; this code is for changing the password, separate from
        // the login code in LoginViewModel.
        mRiskApiService.getPhonePinForPasswordChange(DefaultRequestModel())
            .subscribeOn(IoSchedulers.io())
            .observeOn(ThreadSchedulers.mainThread())
            .subscribe(object : LoadingObserver<BaseResponseV4Model>(this) {
                override fun onNext(t: BaseResponseV4Model) {
                    super.onNext(t)
                    data.postValue(t)
                }
            })
        return data
    }

    fun logout(): LiveData<BaseResponseV4Model> {
        val data: PhotoLiveData<BaseResponseV4Model> = PhotoLiveData()
        // Like getPhonePin, this sends only an empty default request, with no user fields.
        mRiskApiService.logoutWorker(DefaultRequestModel())
            .subscribeOn(IoSchedulers.io())
            .observeOn(ThreadSchedulers.mainThread())
            .subscribe(object : LoadingObserver<BaseResponseV4Model>(this) {
                override fun onNext(t: BaseResponseV4Model) {
                    super.onNext(t)
                    data.postValue(t)
                }
            })
        return data
    }

    fun sendDeregisterSms(params: Map<String, String>): LiveData<BaseResponseV4Model> {
        val data: PhotoLiveData<BaseResponseV4Model> = PhotoLiveData()
        launchWithCatchDefaults(viewModelScope, {
            // The params map goes to the service unchanged, and errors take the same toast path as
            // deregister.
            val result = mRiskApiService.sendDeregisterSms(params)
            data.postValue(result)
        }, { throwable ->
            ToastUtils.show(throwable.message)
        }, false)
        return data
    }

}
