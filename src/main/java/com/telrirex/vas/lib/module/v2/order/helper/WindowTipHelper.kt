/*
 * Creates and shows order-related popup tips. Each method builds a fresh window from the caller's
 * context and shows it straight away, so nothing is kept between calls. Two methods reuse the
 * countdown window with different string resources.
 */
package com.telrirex.vas.lib.module.v2.order.helper

import android.content.Context
import com.telrirex.vas.lib.R
import com.telrirex.vas.lib.module.v2.home.view.BaseDialogWindow
import com.telrirex.vas.lib.module.v2.order.view.ChangchengReAuitTipWindow
import com.telrirex.vas.lib.module.v2.order.view.CountTimeWindow
import com.telrirex.vas.lib.module.v2.order.view.DaDianTipWindow

object WindowTipHelper {

    fun changchengPosReditTip(context: Context, content: String) {
        // Only the content text comes from the caller; the left button's click handler does
        // nothing.
        BaseDialogWindow.create(context)
            .setLeftButton("") { }
            .setContent(content)
            .build()
            .showPopupWindow()
    }

    fun changchengReauitTip(context: Context, onOkClick: () -> Unit = {}) {
        val windowTipDialog = ChangchengReAuitTipWindow(context)
        windowTipDialog.showPopupWindow()
        // The listener is attached after the window is shown; onOkClick runs only when the window
        // reports onContinue, and by default does nothing.
        windowTipDialog.setListener(object : ChangchengReAuitTipWindow.ResubmitListener {
            override fun onContinue() {
                onOkClick()
            }
        })
    }

    fun showCountTimeTakeOrderTip(context: Context) {
        val windowTipDialog = CountTimeWindow(context)
        windowTipDialog.setShowTimeView(context.getString(R.string.changcheng_take_order_tip))
        windowTipDialog.showPopupWindow()
    }

    fun showDaDianTip(context: Context) {
        DaDianTipWindow(context).showPopupWindow()
    }

    fun showModifyTimeShortTip(context: Context) {
        // This is the same countdown window as showCountTimeTakeOrderTip, differing only in the
        // string resource it shows.
        val windowTipDialog = CountTimeWindow(context)
        windowTipDialog.setShowTimeView(context.getString(R.string.modify_time_short_tip))
        windowTipDialog.showPopupWindow()
    }

}
