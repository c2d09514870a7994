/*
 * Exposes the login-screen requests (phone-code login, password login, fetching a login SMS code
 * and switching company), each as a fresh LiveData the caller observes. PhotoLiveData is only an
 * import alias for MutableLiveData. Every method follows one pattern. It creates an empty
 * LiveData, subscribes to the service Observable on the IO scheduler, delivers on the main thread
 * through a LoadingObserver bound to this view model, and writes the response into the LiveData in
 * onNext. The LiveData is returned at once and stays empty until a response arrives, and only
 * onNext writes to it. Each call makes a new LiveData, so observers of an earlier call never see
 * later results.
 */
package com.telrirex.vas.lib.module.login.viewmodel

import com.telrirex.vas.lib.base.model.BaseResponseV2Model
import com.telrirex.vas.lib.base.model.BaseResponseV4Model
import com.telrirex.vas.lib.base.viewmodel.BaseViewModelV2
import com.telrirex.vas.lib.data.http.rx.LoadingObserver
import com.telrirex.vas.lib.module.login.model.CompanyReqModel
import com.telrirex.vas.lib.module.login.model.LoginPhonePinModel
import com.telrirex.vas.lib.module.login.model.LoginPwdReqModel
import com.telrirex.vas.lib.module.login.model.SwitchCompanyResModel
import com.telrirex.vas.lib.person.model.response.LoginResultModel
import library.ApiClient
import io.reactivex.schedulers.Schedulers as IoSchedulers
import androidx.lifecycle.MutableLiveData as PhotoLiveData
import io.reactivex.android.schedulers.AndroidSchedulers as ThreadSchedulers
import library.VasApiService

class LoginViewModel : BaseViewModelV2() {
    /**
     * One service instance is taken from the shared ApiClient when the view model is built and
     * reused by all four requests.
     */
    private val mRiskApiService: VasApiService = ApiClient.getInstance().apiService


    /**
     * 登陆请求,密码登陆，验证码登陆
     */

    fun loginByPhone(model: LoginPhonePinModel): PhotoLiveData<BaseResponseV2Model<LoginResultModel>> {
        val data: PhotoLiveData<BaseResponseV2Model<LoginResultModel>> = PhotoLiveData()
        // subscribeOn moves the network call off the main thread; observeOn brings onNext back to
        // it, which the direct value assignment below requires.
        mRiskApiService.loginByPhone(model)
            .subscribeOn(IoSchedulers.io())
            .observeOn(ThreadSchedulers.mainThread())
            .subscribe(object : LoadingObserver<BaseResponseV2Model<LoginResultModel>>(this) {
                override fun onNext(t: BaseResponseV2Model<LoginResultModel>) {
                    // super.onNext runs first, so LoadingObserver's own handling finishes before
                    // observers see the response.
                    super.onNext(t)
                    data.value = t
                }
            })
        return data
    }

    /**
     * 登陆请求,密码登陆，验证码登陆
     */
    fun loginByPwd(model: LoginPwdReqModel): PhotoLiveData<BaseResponseV2Model<LoginResultModel>> {
        val data: PhotoLiveData<BaseResponseV2Model<LoginResultModel>> = PhotoLiveData()
        // Same flow as loginByPhone, but with a password request model; both produce a
        // LoginResultModel.
        mRiskApiService.loginByPassword(model)
            .subscribeOn(IoSchedulers.io())
            .observeOn(ThreadSchedulers.mainThread())
            .subscribe(object : LoadingObserver<BaseResponseV2Model<LoginResultModel>>(this) {
                override fun onNext(t: BaseResponseV2Model<LoginResultModel>) {
                    super.onNext(t)
                    data.value = t
                }
            })
        return data
    }

    /**
     * 用于获取登陆短信验证码
     */
    fun loginGetPhonePin(model: LoginPhonePinModel): PhotoLiveData<BaseResponseV4Model> {
        val data: PhotoLiveData<BaseResponseV4Model> = PhotoLiveData()
        // Takes the same request type as loginByPhone, so one filled model can serve both the code
        // request and the login.
        mRiskApiService.getLoginPhonePin(model)
            .subscribeOn(IoSchedulers.io())
            .observeOn(ThreadSchedulers.mainThread())
            .subscribe(object : LoadingObserver<BaseResponseV4Model>(this) {
                override fun onNext(t: BaseResponseV4Model) {
                    super.onNext(t)
                    data.value = t
                }
            })
        return data
    }

    /**
     * 切换公司
     */
    fun switchCompany(model: CompanyReqModel): PhotoLiveData<BaseResponseV2Model<SwitchCompanyResModel>> {
        val data: PhotoLiveData<BaseResponseV2Model<SwitchCompanyResModel>> =
            PhotoLiveData()
        // Same subscribe-and-publish flow; the payload here is a SwitchCompanyResModel instead of
        // a login result.
        mRiskApiService.switchCompany(model)
            .subscribeOn(IoSchedulers.io())
            .observeOn(ThreadSchedulers.mainThread())
            .subscribe(object :
                LoadingObserver<BaseResponseV2Model<SwitchCompanyResModel>>(this) {
                override fun onNext(t: BaseResponseV2Model<SwitchCompanyResModel>) {
                    super.onNext(t)
                    data.value = t
                }
            })
        return data
    }
}
