/*
 * Helpers for `BaseViewModelV3` coroutines. `launch` runs a block in `viewModelScope` and
 * publishes any thrown exception on `exception`. `handleRequest` sends a response to the success
 * callback or to the failure path, which may post it to `errorResponse`.
 */
package com.telrirex.vas.lib.base.v3.ext

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import library.ApiResponse
import library.BaseViewModelV3

/**
 * 统一处理接口返回结果
 * @param onSuccess 成功回调
 * @param onFailure 失败回调 可不给
 */
suspend fun <T> BaseViewModelV3.handleRequest(
    response: ApiResponse<T>,
    onSuccess: suspend CoroutineScope.(ApiResponse<T>) -> Unit = { },
    onFailure: suspend CoroutineScope.(ApiResponse<T>) -> Boolean = { false }
) {
    coroutineScope {
        val status = response.code
        // Only code 200 counts as success. For example, a 401 with the default `onFailure` returns
        // false and is posted to `errorResponse`. An `onFailure` that returns true keeps it from
        // being posted.
        if (status == 200) {
            onSuccess(response)
        } else if (!onFailure(response)) {
            errorResponse.value = response
        }
    }
}

/**
 * 统一处理请求异常信息
 */
fun BaseViewModelV3.launch(
    tryBlock: suspend CoroutineScope.() -> Unit,
    catchBlock: suspend CoroutineScope.() -> Unit = { },
    finallyBlock: suspend CoroutineScope.() -> Unit = { }
) {
    // The coroutine belongs to `viewModelScope` and is cancelled when the ViewModel is cleared.
    viewModelScope.launch {
        try {
            tryBlock()
        } catch (e: Exception) {
            // The exception is published before `catchBlock` runs. `finallyBlock` runs whether the
            // try block succeeds or throws.
            exception.value = e
            catchBlock()
        } finally {
            finallyBlock()
        }
    }
}

/**
 * [launch] with no catch or finally block: a failure is published on [BaseViewModelV3.exception].
 */
fun BaseViewModelV3.launchSafely(tryBlock: suspend CoroutineScope.() -> Unit) = launch(tryBlock)
