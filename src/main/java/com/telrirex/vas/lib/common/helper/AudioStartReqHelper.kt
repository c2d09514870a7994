/*
 * Sends the order and task numbers to the startAudio endpoint in a fire-and-forget coroutine. The
 * caller gets no result, and the response is ignored.
 */
package com.telrirex.vas.lib.common.helper

import com.telrirex.vas.lib.base.v3.ext.launchWithCatch
import kotlinx.coroutines.GlobalScope
import library.ApiClient as RetrofitClient

object AudioStartReqHelper {
    private val apiService = RetrofitClient.getInstance().getApiService()
    fun startAudio(orderNo:String,taskNo:String){
        val paramsMap: HashMap<String, String> = HashMap()
        paramsMap["orderNo"] = orderNo
        paramsMap["taskNo"] = taskNo
        GlobalScope.launchWithCatch({
           apiService.startAudio(paramsMap)
        })
    }
}
