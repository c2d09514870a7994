/*
 * Shows a tip that cannot be closed from outside or with the back key, with a countdown running on
 * a chronometer. After seven ticks the chronometer stops and turns into a button that closes the
 * popup and calls the listener's onContinue. The left button closes the popup without calling the
 * listener.
 */
package com.telrirex.vas.lib.module.v2.order.view

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.telrirex.vas.lib.R
import com.telrirex.vas.lib.widget.tv.MyChronometer
import razerdp.basepopup.BasePopupWindow

class ChangchengReAuitTipWindow(context: Context) : BasePopupWindow(context) {
    private var countdownView: MyChronometer? = null
    private var listener: ResubmitListener? = null

    init {
        setContentView(R.layout.view_changcheng_reauit_tip)
        setOutSideDismiss(false)
        setBackPressEnable(false)
        countdownView = this.findViewById(R.id.chronometer_ok)
        // The countdown starts at construction, not when the popup is shown.
        countDown(countdownView!!, 7)

        findViewById<TextView>(R.id.tv_left).setOnClickListener(this::onLeftClick)
    }

    private fun countDown(chronometer: MyChronometer, secs: Long) {
        var time: Long = 0
        // Each tick adds one, and remain is secs minus ticks: with 7 it shows 6 down to 1, then
        // reaches 0 on the seventh tick. Until then the chronometer has no click listener, so
        // continuing is not possible.
        chronometer?.setOnChronometerTickListener {
            time++
            val remain = (secs - time)
            if (remain == 0L) {
                chronometer.stop()
                countdownView!!.text = "继续提审"
                countdownView!!.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_solid_c_3399ff_8))
                countdownView!!.setTextColor(ContextCompat.getColor(context, R.color.white))
                countdownView!!.setOnClickListener(this::onContinueClick)
            } else {
                chronometer.text = String.format(context.getString(R.string.changcheng_jixi_reaudit), remain)
            }
        }
        chronometer.base = System.currentTimeMillis()
        // Cleared so nothing shows until the first tick writes the formatted remaining count.
        chronometer.text = ""
        chronometer.start()
    }

    private fun onLeftClick(view: View) {
        dismiss()
    }

    private fun onContinueClick(v: View) {
        // Dismisses before notifying, so the listener runs with the popup already closing.
        this.dismiss()
        listener?.onContinue()
    }

    fun setListener(listener: ResubmitListener) {
        this.listener = listener
    }

    interface ResubmitListener {
        fun onContinue()
    }
}
