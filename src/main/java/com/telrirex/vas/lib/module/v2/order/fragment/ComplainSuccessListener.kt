/*
 * Receives the complaint window's success notification and takes no action on it.
 */
package com.telrirex.vas.lib.module.v2.order.fragment

import com.telrirex.vas.lib.module.v2.order.view.DistanceComplainWindow

//投诉成功的回调，空实现即可
class ComplainSuccessListener : DistanceComplainWindow.SuccessListener {
    override fun onSuccess() {
    }
}
