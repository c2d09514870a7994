/*
 * Adds a suspending launchRequest extension to BaseViewModelV2 that takes a BaseResponseV2Model of
 * any type.
 */
package com.telrirex.vas.lib.base.viewmodel

import com.telrirex.vas.lib.base.model.BaseResponseV2Model

suspend fun <T> BaseViewModelV2.launchRequest(
    model: BaseResponseV2Model<T>,
) {
}
