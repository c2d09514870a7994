/*
 * Suspends one second without blocking the thread, then refreshes local photo upload states.
 */
package com.telrirex.vas.lib.module.v2.order.fragment

import kotlinx.coroutines.delay
import library.LocalPhotoCleaner

//延迟1s再更新本地照片的上传状态
private suspend fun delayToLocalPhotoItemUploadStatus() {
    delay(1000)
    LocalPhotoCleaner.updateUploadStatus()
}
