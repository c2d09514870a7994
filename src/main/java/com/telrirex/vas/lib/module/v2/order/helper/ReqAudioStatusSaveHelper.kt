package com.telrirex.vas.lib.module.v2.order.helper

import com.telrirex.vas.lib.base.v3.ext.launchWithCatch
import com.telrirex.vas.lib.module.v2.order.model.AudioEnableModel
import kotlinx.coroutines.MainScope
import library.ApiClient as ApiServiceManager
import library.VasApiService

object ReqAudioStatusSaveHelper {

    private val api: VasApiService = ApiServiceManager.getInstance().getApiService()

    /**
     * Reports true only when the server answers with code 200; any thrown error also reports
     * false, so callers cannot tell failure from rejection.
     */
    fun audioEnableChange(audioEnable: Boolean, callback: (Boolean) -> Unit) {
        val model = AudioEnableModel().apply {
            this.audioEnable = audioEnable
        }
        // Launched outside the caller's lifecycle, so the callback can run after the caller is
        // gone; it runs on the main thread, as the callers update their views in it.
        MainScope().launchWithCatch(tryBlock = {
            val res = api.changeAudioEnable(model)
            callback.invoke(res.code == 200)
        }, catchBlock = { _, _ ->
            callback.invoke(false)
        })
    }

    /**
     * Any failure, including a data payload that is not an AudioEnableModel, reports false, so
     * audio is treated as disabled.
     */
    fun audioIsEnable(callback: (Boolean) -> Unit) {
        MainScope().launchWithCatch(tryBlock = {
            val res = api.getAudioEnable()
            callback.invoke((res.data as AudioEnableModel).audioEnable)
        }, catchBlock = { _, _ ->
            callback.invoke(false)
        })
    }

}
