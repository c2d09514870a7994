/*
 * Lets a plain no-argument lambda act as a location callback for callers.
 */
package com.telrirex.vas.lib.module.v2.order.fragment

import library.LocationUtils

//不论结果如何，都执行传入的回调
class ConfirmCallback(private val callback: () -> Unit) : LocationUtils.LocationCallback {
    override fun onResult(b: Boolean) {
        // The flag b is ignored, so callback runs on each onResult call.
        callback()
    }
}
