/*
 * Wraps message, task, menu read-status and ranking requests to the shared API service so that
 * screens can observe each answer as LiveData. Most methods follow the same steps. They build a
 * fresh MutableLiveData and subscribe an RxJava call on the io scheduler. The reply is handled on
 * the Android main thread through a LoadingObserver bound to this view model, and the value is
 * posted only when the response code is 200; any other code shows the server message as a toast
 * and leaves the LiveData unset. The two ranking methods use coroutines in viewModelScope instead,
 * and a second block shows the message of any thrown exception. The class keeps no state of its
 * own besides the service reference.
 */
package com.telrirex.vas.lib.module.v2.order.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope

import com.telrirex.vas.lib.base.model.BaseResponseV2Model
import com.telrirex.vas.lib.base.model.BaseResponseV4Model
import com.telrirex.vas.lib.base.v3.ext.launchWithCatchDefaults
import com.telrirex.vas.lib.base.viewmodel.BaseViewModelV2
import com.telrirex.vas.lib.data.http.rx.LoadingObserver
import com.telrirex.vas.lib.module.v2.me.model.TaskReqModel
import com.telrirex.vas.lib.module.v2.me.model.TaskResModel
import com.telrirex.vas.lib.module.v2.order.model.MsgListResModel
import com.telrirex.vas.lib.module.v2.order.model.MsgReqModel
import com.telrirex.vas.lib.module.v2.order.model.MsgTabMenuResModel
import com.telrirex.vas.lib.module.v2.order.model.RankingReqModel
import com.telrirex.vas.lib.module.v2.order.model.RankingResModel
import com.telrirex.vas.lib.module.v2.order.model.ReadMsgReqModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

import library.VasApiService
import io.reactivex.android.schedulers.AndroidSchedulers as ThreadSchedulers
import io.reactivex.schedulers.Schedulers as IoSchedulers
import androidx.lifecycle.MutableLiveData as PhotoLiveData
import library.ToastUtils
import library.ApiClient

class MsgViewModel : BaseViewModelV2() {
    /**
     * Taken once from the ApiClient singleton when the view model is constructed, and reused by
     * every request method below.
     */
    private val mApiService: VasApiService = ApiClient.getInstance().getApiService()

    /**
     * Checks a provider task and posts the full response wrapper, not just its data, so the
     * observer can read the code and the body. Each call returns a new LiveData, so a caller must
     * observe the instance it gets back rather than one from an earlier call.
     */
    fun checkProviderTask(reqModel: TaskReqModel): LiveData<BaseResponseV2Model<TaskResModel>> {
        val liveData = PhotoLiveData<BaseResponseV2Model<TaskResModel>>()
        // subscribeOn moves the network call off the main thread, and observeOn delivers onNext on
        // the main thread, so the toast below is shown there.
        mApiService.checkProviderTask(reqModel).subscribeOn(IoSchedulers.io())
                .observeOn(ThreadSchedulers.mainThread())
                .subscribe(object : LoadingObserver<BaseResponseV2Model<TaskResModel>>(this) {
                    override fun onNext(result: BaseResponseV2Model<TaskResModel>) {
                        // Only code 200 reaches the observer. For example, a reply with code 500
                        // produces a toast of its message and posts nothing, so the observer never
                        // fires for that call.
                        when (result.code) {
                            200 -> {
                                liveData.postValue(result)
                            }
                            else -> {
                                ToastUtils.show(result.message)
                            }
                        }
                    }
                })
        // Returned before the request finishes; the value arrives later through postValue.
        return liveData
    }

    /**
     * Follows the same flow as checkProviderTask but calls the app task endpoint, with identical
     * success and error handling.
     */
    fun checkTask(reqModel: TaskReqModel): LiveData<BaseResponseV2Model<TaskResModel>> {
        val liveData = PhotoLiveData<BaseResponseV2Model<TaskResModel>>()
        mApiService.checkAppTask(reqModel).subscribeOn(IoSchedulers.io())
                .observeOn(ThreadSchedulers.mainThread())
                .subscribe(object : LoadingObserver<BaseResponseV2Model<TaskResModel>>(this) {
                    override fun onNext(result: BaseResponseV2Model<TaskResModel>) {
                        when (result.code) {
                            200 -> {
                                liveData.postValue(result)
                            }
                            else -> {
                                ToastUtils.show(result.message)
                            }
                        }
                    }
                })
        return liveData
    }

    /**
     * Fetches the read status of the app message tab menu; a 200 reply is posted whole, and any
     * other code is toasted.
     */
    fun getMenuReadStatus(reqModel: ReadMsgReqModel): LiveData<BaseResponseV2Model<MsgTabMenuResModel>> {
        val liveData = PhotoLiveData<BaseResponseV2Model<MsgTabMenuResModel>>()
        mApiService.getAppMenuReadStatus(reqModel).subscribeOn(IoSchedulers.io())
                .observeOn(ThreadSchedulers.mainThread())
                .subscribe(object : LoadingObserver<BaseResponseV2Model<MsgTabMenuResModel>>(this) {
                    override fun onNext(result: BaseResponseV2Model<MsgTabMenuResModel>) {
                        when (result.code) {
                            200 -> {
                                liveData.postValue(result)
                            }
                            else -> {
                                ToastUtils.show(result.message)
                            }
                        }
                    }
                })
        return liveData
    }

    /**
     * Unlike the methods above, this LiveData carries the unwrapped data, so observers never see
     * the code or the message.
     */
    fun getMsgList(reqModel: MsgReqModel): LiveData<MsgListResModel> {
        val liveData = PhotoLiveData<MsgListResModel>()
        mApiService.listAppMessages(reqModel).subscribeOn(IoSchedulers.io())
                .observeOn(ThreadSchedulers.mainThread())
                .subscribe(object : LoadingObserver<BaseResponseV2Model<MsgListResModel>>(this) {
                    override fun onNext(result: BaseResponseV2Model<MsgListResModel>) {
                        when (result.code) {
                            200 -> {
                                // When data is non-null it is posted and the return leaves onNext,
                                // because let is inline and return exits the enclosing function;
                                // this skips the toast. With code 200 and a null data field,
                                // control falls through to the toast instead.
                                result.data?.let {
                                    liveData.postValue(it)
                                    return
                                }
                            }
                        }
                        // Any other code or a missing body is shown as a message
                        ToastUtils.show(result.message)
                    }
                })
        return liveData
    }

    /**
     * Provider counterpart of getMenuReadStatus, posting the whole reply on code 200 and toasting
     * otherwise.
     */
    fun getProviderMenuReadStatus(reqModel: ReadMsgReqModel): LiveData<BaseResponseV2Model<MsgTabMenuResModel>> {
        val liveData = PhotoLiveData<BaseResponseV2Model<MsgTabMenuResModel>>()
        mApiService.getProviderMenuReadStatus(reqModel).subscribeOn(IoSchedulers.io())
                .observeOn(ThreadSchedulers.mainThread())
                .subscribe(object : LoadingObserver<BaseResponseV2Model<MsgTabMenuResModel>>(this) {
                    override fun onNext(result: BaseResponseV2Model<MsgTabMenuResModel>) {
                        when (result.code) {
                            200 -> {
                                liveData.postValue(result)
                            }
                            else -> {
                                ToastUtils.show(result.message)
                            }
                        }
                    }
                })
        return liveData
    }

    /**
     * Provider counterpart of getMsgList with the same unwrapping: data is posted only for code
     * 200 with a non-null body, and otherwise the message is toasted.
     */
    fun getProviderMsgList(reqModel: MsgReqModel): LiveData<MsgListResModel> {
        val liveData = PhotoLiveData<MsgListResModel>()
        mApiService.listProviderMessages(reqModel).subscribeOn(IoSchedulers.io())
                .observeOn(ThreadSchedulers.mainThread())
                .subscribe(object : LoadingObserver<BaseResponseV2Model<MsgListResModel>>(this) {
                    override fun onNext(result: BaseResponseV2Model<MsgListResModel>) {
                        when (result.code) {
                            200 -> {
                                result.data?.let {
                                    liveData.postValue(it)
                                    return
                                }
                            }
                        }
                        // Any other code or a missing body is shown as a message
                        ToastUtils.show(result.message)
                    }
                })
        return liveData
    }

    /**
     * Coroutine version in which the response is posted whatever its code, so the observer must
     * check the code itself, unlike the Rx methods in this class.
     */
    fun getRinking(reqModel: RankingReqModel): LiveData<BaseResponseV2Model<RankingResModel>> {
        val liveData = PhotoLiveData<BaseResponseV2Model<RankingResModel>>()
        // The first block runs in viewModelScope, so it is cancelled when this view model is
        // cleared; the second block receives the thrown exception and shows its message.
        viewModelScope.launchWithCatchDefaults({
            val res = mApiService.getRanking(reqModel)
            liveData.postValue(res)
        }, {
            // 抛出异常回调 block
            ToastUtils.show(it.message)
        })
        return liveData
    }

    /**
     * Takes no request; it reads the current user's work card list and collects the provider
     * company id of the first card.
     */
    fun getRinkingWithCompanyId(): LiveData<BaseResponseV2Model<RankingResModel>> {
        val liveData = PhotoLiveData<BaseResponseV2Model<RankingResModel>>()
        viewModelScope.launchWithCatchDefaults({
            // withContext(Dispatchers.IO) runs the lookup off the main thread while the launched
            // coroutine suspends until it completes.
            withContext(Dispatchers.IO) {
                // Reads the provider company id of the current user
                val meList = async { mApiService.fetchWorkCardList() }
                // await suspends until the async fetch completes and rethrows its failure, if any,
                // into this coroutine.
                val model = meList.await()
                val companyIds = arrayListOf<Long>()
                // Only index 0 is read, so an empty list throws an IndexOutOfBoundsException here
                // and ends the block with that exception.
                companyIds.add(model.data[0].providerCompanyId)
            }
        }, {
            // 抛出异常回调 block
            ToastUtils.show(it.message)
        })
        return liveData
    }

    /**
     * Marks all app messages read; the reply uses the V4 wrapper and is posted whole on code 200,
     * or toasted otherwise.
     */
    fun readAllMsg(reqModel: ReadMsgReqModel): LiveData<BaseResponseV4Model> {
        val liveData = PhotoLiveData<BaseResponseV4Model>()
        mApiService.markAllAppMessagesRead(reqModel).subscribeOn(IoSchedulers.io())
                .observeOn(ThreadSchedulers.mainThread())
                .subscribe(object : LoadingObserver<BaseResponseV4Model>(this) {
                    override fun onNext(result: BaseResponseV4Model) {
                        when (result.code) {
                            200 -> {
                                liveData.postValue(result)
                            }
                            else -> {
                                ToastUtils.show(result.message)
                            }
                        }
                    }
                })
        return liveData
    }

    /**
     * Marks one app message read; it takes the same ReadMsgReqModel type as readAllMsg and handles
     * the reply the same way.
     */
    fun readMsgById(reqModel: ReadMsgReqModel): LiveData<BaseResponseV4Model> {
        val liveData = PhotoLiveData<BaseResponseV4Model>()
        mApiService.markAppMessageRead(reqModel).subscribeOn(IoSchedulers.io())
                .observeOn(ThreadSchedulers.mainThread())
                .subscribe(object : LoadingObserver<BaseResponseV4Model>(this) {
                    override fun onNext(result: BaseResponseV4Model) {
                        when (result.code) {
                            200 -> {
                                liveData.postValue(result)
                            }
                            else -> {
                                ToastUtils.show(result.message)
                            }
                        }
                    }
                })
        return liveData
    }

    /**
     * Provider counterpart of readAllMsg, with identical handling of code 200 and of errors.
     */
    fun readProviderAllMsg(reqModel: ReadMsgReqModel): LiveData<BaseResponseV4Model> {
        val liveData = PhotoLiveData<BaseResponseV4Model>()
        mApiService.markAllProviderMessagesRead(reqModel).subscribeOn(IoSchedulers.io())
                .observeOn(ThreadSchedulers.mainThread())
                .subscribe(object : LoadingObserver<BaseResponseV4Model>(this) {
                    override fun onNext(result: BaseResponseV4Model) {
                        when (result.code) {
                            200 -> {
                                liveData.postValue(result)
                            }
                            else -> {
                                ToastUtils.show(result.message)
                            }
                        }
                    }
                })
        return liveData
    }

    /**
     * Provider counterpart of readMsgById; a non-200 reply only shows a toast, and the returned
     * LiveData stays unset.
     */
    fun readProviderMsgById(reqModel: ReadMsgReqModel): LiveData<BaseResponseV4Model> {
        val liveData = PhotoLiveData<BaseResponseV4Model>()
        mApiService.markProviderMessageRead(reqModel).subscribeOn(IoSchedulers.io())
                .observeOn(ThreadSchedulers.mainThread())
                .subscribe(object : LoadingObserver<BaseResponseV4Model>(this) {
                    override fun onNext(result: BaseResponseV4Model) {
                        when (result.code) {
                            200 -> {
                                liveData.postValue(result)
                            }
                            else -> {
                                ToastUtils.show(result.message)
                            }
                        }
                    }
                })
        return liveData
    }
}
