/*
 * Lets an action run at most once per interval, and the server can set that interval.
 * requestTimeInterval fetches an hours value and stores it in milliseconds under
 * "audio_permission_Interval". runIfIntervalElapsed reads that value and the last run time from
 * SpUtils, runs the passed function once enough time has passed, then saves the current time.
 * Until a server value is stored, the interval is one day.
 */
package com.telrirex.vas.lib.common.helper

import com.telrirex.vas.lib.base.model.BaseResponseV3Model
import com.telrirex.vas.lib.base.v3.ext.launchWithCatch
import com.telrirex.vas.lib.module.v2.home.model.VersionUpdateResModel
import com.telrirex.vas.lib.module.v2.order.model.DictReqModel
import kotlinx.coroutines.GlobalScope
import library.LogUtils
import library.ApiClient as RetrofitClient
import library.SpUtils
import library.VasApiService

/**
 * 读写间隔时间的控制
 * 默认一天请求一次，到时间间隔就偿试 执行一个 传进来的函数
 */
object PeriodExeHelper {
    private var periodMillis = 24 * 3600 * 1000L  // 1天中的毫秒
    private const val logTag = "exeTime"
    fun runIfIntervalElapsed(audioSwicthFun: () -> Unit) {
        // A missing start time reads as "0", so the first call sees a huge difference and runs the
        // function.
        val lastTimeStr = SpUtils.getString("audio_start_time", "0")
        val interval = SpUtils.getString("audio_permission_Interval", periodMillis.toString())
        try {
            val lastTimeLong = lastTimeStr.toLong()
            val currentTime = System.currentTimeMillis()
            val diff = currentTime - lastTimeLong
            LogUtils.d(logTag,"lastTime $lastTimeLong  currentTime:$currentTime  timeDiff:$diff interval:$interval")
            // 判断时间差是否超过间隔时间
            if (diff > interval.toLong()) {
                // The time is saved only after the function returns, so if it throws, the next
                // call tries again.
                LogUtils.d(logTag,"func exe")
                // 执行传入的操作
                audioSwicthFun()
                // 更新上次执行的时间为当前时间
                SpUtils.putString("audio_start_time", currentTime.toString())
            }else{
                LogUtils.d(logTag,"time no arrive")
            }
        } catch (e: NumberFormatException) {
            e.printStackTrace()
        }
    }

    // 从接口请求录音间隔时间（小时）
    fun requestTimeInterval(){
        val vm: VasApiService = RetrofitClient.getInstance().getApiService()
        val dictReqModel = DictReqModel()
        dictReqModel.codes = ArrayList()
        dictReqModel.codes.add("APP_RECORDING_INTERVAL_HOURS")
        GlobalScope.launchWithCatch({
            val response: BaseResponseV3Model<VersionUpdateResModel> =
                vm.queryVersionDicts2(dictReqModel)
            if (response.code == 200){
                if (response.data != null && response.data.size > 0){
                    val stringValue = response.data[0].kvs[0].value
                    // 值为空时不更新
                    if (stringValue.isNotEmpty()){
                        val valueInt = stringValue.toInt()
                        // For example, "2" becomes 2*60*60*1000 = 7200000 ms, computed as an Int.
                        val intervalTemp = valueInt*60*60*1000
                        SpUtils.putString("audio_permission_Interval",intervalTemp.toString())
                    }
                }
            }
        })
    }
}
