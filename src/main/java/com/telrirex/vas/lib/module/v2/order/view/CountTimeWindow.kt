/*
 * Shows a notice that cannot be closed from outside or with the back key, with a five-tick
 * countdown on a chronometer. When the count reaches zero, the chronometer turns red and becomes a
 * button that only closes the popup. setShowTimeView fills a separate text view.
 */
package com.telrirex.vas.lib.module.v2.order.view

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.telrirex.vas.lib.R
import com.telrirex.vas.lib.widget.tv.MyChronometer
import razerdp.basepopup.BasePopupWindow

class CountTimeWindow(context: Context) : BasePopupWindow(context) {
    private var countdownView: MyChronometer? = null
    private lateinit var showTimeView: TextView

    init {
        setContentView(R.layout.view_dadian_tip)
        setOutSideDismiss(false)
        setBackPressEnable(false)
        countdownView = this.findViewById(R.id.chronometer_ok)
        showTimeView = this.findViewById(R.id.tv_show_time)
        // With 5, the ticks show 4, 3, 2, 1, and on the fifth tick remain is 0 and the button
        // appears.
        countDown(countdownView!!, 5)
    }

    private fun countDown(chronometer: MyChronometer, secs: Long) {
        var time: Long = 0
        chronometer?.setOnChronometerTickListener {
            time++
            val remain = (secs - time)
            if (remain == 0L) {
                chronometer.stop()
                countdownView!!.text = "知道了"
                countdownView!!.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_rect_solid_red))
                countdownView!!.setTextColor(ContextCompat.getColor(context, R.color.white))
                // Clicking only dismisses; no callback is available from this popup.
                countdownView!!.setOnClickListener(this::onOkClick)
            } else {
                chronometer.text = String.format(context.getString(R.string.dadian_ok), remain)
            }
        }
        chronometer.base = System.currentTimeMillis()
        chronometer.text = ""
        chronometer.start()
    }

    private fun onOkClick(v: View) {
        this.dismiss()
    }

    /**
     * showTimeView is assigned in init, so this can be called any time after construction.
     */
    fun setShowTimeView(txt: String) {
        showTimeView.text = txt
    }
}
