/*
 * Obtains the API service from ApiClient on creation but defines no methods that use it.
 */
package com.telrirex.vas.lib.module.v2.order.viewmodel

import com.telrirex.vas.lib.base.viewmodel.BaseViewModelV2
import library.ApiClient as VasHttpUtil

class TakeOrderDetailViewModel : BaseViewModelV2() {
    private val mApiService = VasHttpUtil.getInstance().getVasApiService()
}
