/*
 * Sends four store-order requests (query an order, list stores, take an order, write off a right)
 * through launchWithCatchDefaults on viewModelScope, each returning a fresh LiveData for its
 * result. Any thrown failure goes to the second lambda, which toasts its message and posts
 * nothing. Only queryStore looks at the response code; the other three post the raw wrapper
 * whatever it holds.
 */
package com.telrirex.vas.lib.module.v2.order.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.telrirex.vas.lib.base.model.BaseResponseV2Model
import com.telrirex.vas.lib.base.model.BaseResponseV3Model
import com.telrirex.vas.lib.base.v3.ext.launchWithCatchDefaults
import com.telrirex.vas.lib.base.viewmodel.BaseViewModelV2
import com.telrirex.vas.lib.module.v2.order.model.OffRightModel
import com.telrirex.vas.lib.module.v2.order.model.QueryOrderModel
import com.telrirex.vas.lib.module.v2.order.model.QueryOrderResModel
import com.telrirex.vas.lib.module.v2.order.model.StoreListResModel
import com.telrirex.vas.lib.module.v2.order.model.StoreModel
import com.telrirex.vas.lib.module.v2.order.model.TakeOrderModel
import com.telrirex.vas.lib.module.v2.order.model.TakeOrderResModel
import library.ApiClient as ApiManager
import androidx.lifecycle.MutableLiveData as PhotoLiveData
import library.ToastUtils

/**
 * 检查二维码
 */
class CheckQrcodeViewModel : BaseViewModelV2() {
    private val mApiService = ApiManager.getInstance().getApiService()

    //查询订单
    fun queryOrder(reqModel: QueryOrderModel): LiveData<BaseResponseV3Model<QueryOrderResModel>> {
        val liveData = PhotoLiveData<BaseResponseV3Model<QueryOrderResModel>>()
        viewModelScope.launchWithCatchDefaults({
            val response = mApiService.queryStoreOrder(reqModel)
            // The response is posted without checking its code, so observers must tell success
            // from failure themselves.
            liveData.postValue(response)
        }, { _, it ->
            ToastUtils.show(it.message)
        })
        return liveData
    }

    //查询门店列表
    fun queryStore(reqModel: StoreModel): LiveData<StoreListResModel> {
        val liveData = PhotoLiveData<StoreListResModel>()
        viewModelScope.launchWithCatchDefaults({
            val response = mApiService.queryStore(reqModel)
            // A 200 code with null data posts nothing, so observers wait without a value.
            if (response.code == 200) {
                response.data?.let { liveData.postValue(it) }
            } else {
                // For any other code, an empty StoreListResModel flagged with isCodeErr is posted
                // so observers can tell a rejected request from a successful one, and the server
                // message is toasted.
                val model = StoreListResModel()
                model.isCodeErr = true
                liveData.postValue(model)
                ToastUtils.show(response.message)
            }
        }, { _, it ->
            ToastUtils.show(it.message)
        })
        return liveData
    }

    //确认接单
    fun takeOrder(reqModel: TakeOrderModel): LiveData<BaseResponseV2Model<TakeOrderResModel>> {
        val liveData = PhotoLiveData<BaseResponseV2Model<TakeOrderResModel>>()
        viewModelScope.launchWithCatchDefaults({
            val response = mApiService.takeStoreOrder(reqModel)
            // Takes the order and posts the response as returned; a failure before any response
            // arrives leaves the LiveData empty.
            liveData.postValue(response)
        }, { _, it ->
            ToastUtils.show(it.message)
        })
        return liveData
    }

    //核销权益
    fun writeOffRight(reqModel: OffRightModel): LiveData<BaseResponseV2Model<TakeOrderResModel>> {
        // Shares TakeOrderResModel as its result type with takeOrder.
        val liveData = PhotoLiveData<BaseResponseV2Model<TakeOrderResModel>>()
        viewModelScope.launchWithCatchDefaults({
            val response = mApiService.writeOffRight(reqModel)
            liveData.postValue(response)
        }, { _, it ->
            ToastUtils.show(it.message)
        })
        return liveData
    }
}
