/*
 * Shared LiveData flags that connect the overlay services: each service observes the fields it
 * needs and reacts when callers set new values. The object holds state only and has no logic of
 * its own.
 */
package com.telrirex.vas.lib.module.service

import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData as PhotoLiveData

internal object FloatViewModel : ViewModel() {
    // 控制是否显示服务可用window
    var isShowWindow: PhotoLiveData<Boolean> = PhotoLiveData()
    // 控制是否显示小悬浮窗
    var isShowSuspendWindow: PhotoLiveData<Boolean> = PhotoLiveData()

    //初始化window 是否显示
    var isVisible: PhotoLiveData<Boolean> = PhotoLiveData()

    // 工作状态
    var workStatus: PhotoLiveData<Int> = PhotoLiveData()

    //弹出拨打电话窗口
    var createPhoneWindow: PhotoLiveData<Boolean> = PhotoLiveData()

    //控制是否显示拨打电话窗口
    var isShowPhoneWindow: PhotoLiveData<Boolean> = PhotoLiveData()

    //自定义电话号
    var customPhoneNumber: PhotoLiveData<String?> = PhotoLiveData()

}
