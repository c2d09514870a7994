/*
 * Backs the personal-center screen by calling the app's API service and handing each result back
 * to the caller as LiveData. Nearly every method creates its own LiveData, starts a request and
 * returns at once, so the value arrives later and may never arrive at all. Requests run in three
 * styles: coroutines through launchWithCatch, plain viewModelScope coroutines on the IO
 * dispatcher, and RxJava chains that subscribe on the io scheduler and deliver on the main thread
 * through LoadingObserver or ViewModelObserver. queryMeList is the exception: it posts into the
 * shared mMeModelListLiveData field instead of a fresh object.
 */
package com.telrirex.vas.lib.module.v2.me.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.telrirex.vas.lib.base.model.BaseResponseV2Model
import com.telrirex.vas.lib.base.model.BaseResponseV3Model
import com.telrirex.vas.lib.base.model.BaseResponseV4Model
import com.telrirex.vas.lib.base.model.DefaultRequestModel
import com.telrirex.vas.lib.base.v3.ext.launchWithCatch
import com.telrirex.vas.lib.base.viewmodel.BaseViewModelV2
import com.telrirex.vas.lib.data.http.rx.LoadingObserver
import com.telrirex.vas.lib.data.http.rx.ViewModelObserver
import com.telrirex.vas.lib.module.v2.me.model.ImageUploadResModel
import com.telrirex.vas.lib.module.v2.me.model.MeDetailModel
import com.telrirex.vas.lib.module.v2.me.model.PaicEncodeReqModel
import com.telrirex.vas.lib.module.v2.me.model.TaskCountRespModel
import com.telrirex.vas.lib.module.v2.me.model.UserImageReqModel
import com.telrirex.vas.lib.module.v2.me.model.WorkStatusReqModel
import com.telrirex.vas.lib.module.v2.me.model.WorkStatusRespModel
import com.telrirex.vas.lib.module.v2.order.model.CancelReasonResModel
import com.telrirex.vas.lib.module.v2.order.model.DictReqModel
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import library.ApiClient as ApiManager
import library.AppContextProvider
import library.ImageUploader
import io.reactivex.schedulers.Schedulers as IoSchedulers
import androidx.lifecycle.MutableLiveData as PhotoLiveData
import io.reactivex.android.schedulers.AndroidSchedulers as ThreadSchedulers
import library.ToastUtils
import library.VasApiService

/**
 * 个人中心的ViewModel
 */
class MeViewModel : BaseViewModelV2() {

    /**
     * Fetched once when the ViewModel is built, so every request in this class goes through the
     * same service instance.
     */
    private val mApiService: VasApiService = ApiManager.getInstance().service
    /**
     * 个人中心卡片数据
     */
    val mMeModelListLiveData: PhotoLiveData<List<MeDetailModel>> = PhotoLiveData()


    /**
     * 版本更新请求
     */
    fun checkUpdateGetModel(): LiveData<String> {
        // A new LiveData on each call, so an observer of an earlier call never sees the result of
        // a later check.
        val liveData: PhotoLiveData<String> = PhotoLiveData()
        val requestModel = DictReqModel()
        // The request asks for a single dictionary code. Its first key-value entry is read below
        // as the update value.
        requestModel.codes = ArrayList()
        requestModel.codes.add("APP_VERSION_UPDATE_ANDROID")

        // Running in viewModelScope ties the request to this ViewModel, so it is cancelled when
        // the ViewModel is cleared.
        launchWithCatch(viewModelScope) {
            kotlin.run {
                val model = mApiService.queryVersionDicts(requestModel)

                // Results are handled on the main thread because the non-200 branch shows a toast.
                withContext(Dispatchers.Main) {
                    if (model.code == 200) {
                        if (model.data != null) {
                            val versionModels = model.data
                            if (versionModels != null) {
                                if (versionModels.size > 0) {
                                    // Only the first key-value pair of the first dictionary entry
                                    // is used. For example, data = [{kvs: [{value: "x"}]}] posts
                                    // "x", while an empty value posts nothing.
                                    val value = versionModels[0].kvs[0]
                                    if (value != null && value.value.isNotEmpty()) {
                                        liveData.postValue(value.value)
                                    }
                                }
                            }
                        }
                    } else {
                        // A non-200 reply shows the server message and leaves the LiveData without
                        // a value.
                        ToastUtils.showToast(model.message)
                    }
                }
            }
        }
        return liveData
    }

    /**
     * 判断是否存在待阅读文章
     */
    fun existNoReadArticle(): LiveData<Boolean> {
        val liveData: PhotoLiveData<Boolean> = PhotoLiveData()

        launchWithCatch(viewModelScope) {
            kotlin.run {
                val model = mApiService.existNoReadArticle()

                withContext(Dispatchers.Main) {
                    if (model.code == 200) {
                        if (model.data != null) {
                            // Only the existNoRead flag is passed on. A 200 reply with null data
                            // emits nothing.
                            liveData.postValue(model.data.existNoRead)
                        }
                    } else {
                        ToastUtils.showToast(model.message)
                    }
                }
            }
        }
        return liveData
    }

    /**
     * 获取用户的工作状态
     */
    fun getUserWorkStatus(): LiveData<BaseResponseV2Model<WorkStatusRespModel>> {

        val liveData: PhotoLiveData<BaseResponseV2Model<WorkStatusRespModel>> = PhotoLiveData()

        // Exceptions are swallowed, so a failed request leaves the LiveData empty. On success the
        // whole response is posted, and callers must check its code themselves.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val responseV2Model = mApiService.fetchUserWorkStatus()
                liveData.postValue(responseV2Model)
            } catch (e: Exception) {
                // 请求失败时不做处理
            }
        }
        return liveData
    }

    /**
     * 退出登录的请求
     */
    fun logout(): LiveData<BaseResponseV4Model> {

        val liveData: PhotoLiveData<BaseResponseV4Model> = PhotoLiveData()

        // Subscribes on the io scheduler and observes on the main thread. Passing this ViewModel
        // to LoadingObserver connects the observer to it.
        mApiService.logoutWorker(DefaultRequestModel()).subscribeOn(IoSchedulers.io())
                .observeOn(ThreadSchedulers.mainThread())
                .subscribe(object : LoadingObserver<BaseResponseV4Model>(this) {
                    override fun onNext(t: BaseResponseV4Model) {
                        // super.onNext runs before the value is posted, so the base observer
                        // handles the response first, whatever its code.
                        super.onNext(t)
                        liveData.postValue(t)
                    }

                })

        return liveData
    }

    /**
     *  paic加密
     */
    fun paicEncode(reqModel: PaicEncodeReqModel): LiveData<BaseResponseV2Model<PaicEncodeReqModel>> {

        val liveData: PhotoLiveData<BaseResponseV2Model<PaicEncodeReqModel>> = PhotoLiveData()

        // Same Rx pattern as logout. The full response is posted unfiltered, so callers must
        // inspect its code and data.
        mApiService.encodePaic(reqModel).subscribeOn(IoSchedulers.io())
                .observeOn(ThreadSchedulers.mainThread())
                .subscribe(object : LoadingObserver<BaseResponseV2Model<PaicEncodeReqModel>>(this) {
                    override fun onNext(t: BaseResponseV2Model<PaicEncodeReqModel>) {
                        super.onNext(t)
                        liveData.postValue(t)
                    }

                })

        return liveData
    }

    /**
     * 个人中心卡片详情
     */
    fun queryMeDetail(providerCompanyId: Long): PhotoLiveData<BaseResponseV2Model<MeDetailModel>> {

        val liveData: PhotoLiveData<BaseResponseV2Model<MeDetailModel>> = PhotoLiveData()
        // A MeDetailModel doubles as the request body, with only providerCompanyId filled in.
        val requestModel = MeDetailModel()
        requestModel.providerCompanyId = providerCompanyId

        mApiService.getWorkCardDetail(requestModel).subscribeOn(IoSchedulers.io())
                .observeOn(ThreadSchedulers.mainThread())
                .subscribe(object : ViewModelObserver<BaseResponseV2Model<MeDetailModel>>(this) {
                    override fun onNext(result: BaseResponseV2Model<MeDetailModel>) {
                        super.onNext(result)
                        liveData.postValue(result)
                    }
                })

        return liveData
    }


    /**
     * 个人中心卡片列表
     */
    fun queryMeList(): PhotoLiveData<List<MeDetailModel>> {

        // Results go into the shared mMeModelListLiveData field. Every call returns that same
        // object, and each successful reply overwrites the list that all observers see.
        mApiService.getWorkCardList().subscribeOn(IoSchedulers.io())
                .observeOn(ThreadSchedulers.mainThread())
                .subscribe(object : ViewModelObserver<BaseResponseV3Model<MeDetailModel>>(this) {
                    override fun onNext(result: BaseResponseV3Model<MeDetailModel>) {
                        super.onNext(result)
                        // A reply with null data keeps whatever list was posted before.
                        if (result.data != null) {
                            mMeModelListLiveData.postValue(result.data)
                        }
                    }
                })

        return mMeModelListLiveData

    }

    /**
     * 根据字典编码查询
     */
    fun queryPhone(requestModel: DictReqModel): PhotoLiveData<BaseResponseV3Model<CancelReasonResModel>> {

        // Despite the method name, this sends the caller's dictionary request to the cancel-reason
        // endpoint and posts the whole response.
        val liveData: PhotoLiveData<BaseResponseV3Model<CancelReasonResModel>> = PhotoLiveData()

        mApiService.queryCancelReasonDicts(requestModel).subscribeOn(IoSchedulers.io())
                .observeOn(ThreadSchedulers.mainThread())
                .subscribe(object : ViewModelObserver<BaseResponseV3Model<CancelReasonResModel>>(this) {
                    override fun onNext(result: BaseResponseV3Model<CancelReasonResModel>) {
                        super.onNext(result)
                        liveData.postValue(result)
                    }

                })

        return liveData
    }


    /**
     * 查询任务数量
     */
    fun queryTaskCount(): PhotoLiveData<TaskCountRespModel> {

        val liveData: PhotoLiveData<TaskCountRespModel> = PhotoLiveData()

        mApiService.getTaskCount().subscribeOn(IoSchedulers.io())
                .observeOn(ThreadSchedulers.mainThread())
                .subscribe(object : ViewModelObserver<BaseResponseV2Model<TaskCountRespModel>>(this) {
                    override fun onNext(result: BaseResponseV2Model<TaskCountRespModel>) {
                        super.onNext(result)
                        // Only the inner data is posted. A null payload or a reply without data
                        // leaves the LiveData unset.
                        if (result.data != null) {
                            liveData.postValue(result.data)
                        }
                    }

                })

        return liveData
    }

    /**
     * 保存用户图片
     */
    fun saveImage(reqModel: UserImageReqModel): PhotoLiveData<Boolean> {

        val liveData: PhotoLiveData<Boolean> = PhotoLiveData()

        mApiService.saveUserMedia(reqModel).subscribeOn(IoSchedulers.io())
                .observeOn(ThreadSchedulers.mainThread())
                .subscribe(object : ViewModelObserver<BaseResponseV4Model>(this) {
                    override fun onNext(t: BaseResponseV4Model) {
                        super.onNext(t)
                        // The reply is reduced to a Boolean: true only for code 200, false for any
                        // other code. If the request fails before onNext, nothing is posted.
                        if (t.code == 200) {
                            liveData.postValue(true)
                        } else {
                            liveData.postValue(false)
                        }
                    }
                })

        return liveData
    }

    /**
     * 修改用户的工作状态
     */
    fun updateUserWorkStatus(workStatus: Int): LiveData<BaseResponseV4Model> {

        val liveData: PhotoLiveData<BaseResponseV4Model> = PhotoLiveData()

        // The status integer is passed through unchecked. Its allowed values are decided by the
        // server.
        val reqModel = WorkStatusReqModel()
        reqModel.workStatus = workStatus

        // Mirrors getUserWorkStatus: the call runs on IO, the full response is posted, and any
        // exception leaves the LiveData empty.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val responseV2Model = mApiService.updateUserWorkStatus(reqModel)
                liveData.postValue(responseV2Model)
            } catch (e: Exception) {
                // 请求失败时不做处理
            }
        }
        return liveData
    }

    /**
     * 上传图片
     */
    fun uploadImage(s: String): LiveData<ImageUploadResModel> {
        val liveData: PhotoLiveData<ImageUploadResModel> = PhotoLiveData()

        // The label is the file name only and the description is the full path given. The same
        // path is then compressed and uploaded.
        ImageUploader.UploaderBuilder(AppContextProvider.getContext()).setLabel(File(s).name)
                .setDescription(s)
                .setCallback(object : ImageUploader.UploadCallback {
                    override fun uploadLoading() {
                        // The uploader's loading callback drives this ViewModel's shared loading
                        // indicator. Each outcome below dismisses it.
                        showLoading()
                    }

                    override fun uploadSuccess(accessUrl: String, picId: String) {
                        dismissLoading()

                        // The URL and id from the uploader are wrapped into one model so observers
                        // get both in a single emission.
                        val model = ImageUploadResModel()
                        model.accessUrl = accessUrl
                        model.picId = picId
                        liveData.postValue(model)
                    }

                    override fun uploadError(errorMsg: String) {
                        dismissLoading()
                        // On error the message is shown through the base ViewModel and the
                        // LiveData stays unset, so observers only ever receive successes.
                        showErrorMsg(errorMsg)
                    }

                }).build().compressAndUpload(File(s))
        return liveData
    }

}
