/*
 * Shows a confirmation popup asking whether to call the given number. The right button passes that
 * number to PhoneDialer.call.
 */
package com.telrirex.vas.lib.module.v2.order.helper

import android.content.Context
import com.telrirex.vas.lib.module.v2.home.view.BaseDialogWindow
import library.PhoneDialer

/**
 * 拨打电话的确认窗口
 */
object PhoneConfirmWindowHelper {

    /**
     * 显示打电话的弹框
     */
    fun showPhoneDialog(context: Context, phone: String?) {
        BaseDialogWindow.create(context)
            .setRightButton("") { PhoneDialer.call(context, phone) }
            .setContent("确定要拨打电话:${phone}吗?")
            .build()
            .showPopupWindow()
    }
}
