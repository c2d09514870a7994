/*
 * Shows a notice that cannot be closed from outside or with the back key, with a five-tick
 * countdown on a chronometer. When the count reaches zero, the chronometer turns red and becomes a
 * button that closes the popup. Construction also shows a separate dialog through DialogManager
 * with the dadian_tip string.
 */
package com.telrirex.vas.lib.module.v2.order.view

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import com.telrirex.vas.lib.R
import com.telrirex.vas.lib.widget.tv.MyChronometer
import library.DialogManager
import razerdp.basepopup.BasePopupWindow

class DaDianTipWindow(context: Context) : BasePopupWindow(context) {
    private var countdownView: MyChronometer? = null

    init {
        setContentView(R.layout.view_dadian_tip)
        setOutSideDismiss(false)
        setBackPressEnable(false)
        countdownView = this.findViewById(R.id.chronometer_ok)
        countDown(countdownView!!, 5)

        // The dialog is shown at construction, whether or not the popup itself is ever shown.
        DialogManager.getInstance().show(context, this.context.getString(R.string.dadian_tip))
    }

    private fun countDown(chronometer: MyChronometer, secs: Long) {
        var time: Long = 0
        chronometer?.setOnChronometerTickListener {
            // remain is 5 minus the ticks so far, so it shows 4 down to 1 and stops on the fifth
            // tick.
            time++
            val remain = (secs - time)
            if (remain == 0L) {
                chronometer.stop()
                countdownView!!.text = "知道了"
                countdownView!!.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_rect_solid_red))
                countdownView!!.setTextColor(ContextCompat.getColor(context, R.color.white))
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
}
