/*
 * Shows a two-button prompt that ignores outside taps and the back key, so the user must press a
 * button to close it. The left button calls the listener's onCancel, the right button calls
 * onConfirm, and both then dismiss. The setters change the texts of views found in initView.
 */
package com.telrirex.vas.lib.module.v2.order.view

import android.content.Context
import android.view.View
import android.widget.TextView
import com.telrirex.vas.lib.R
import razerdp.basepopup.BasePopupWindow

class AudioOpenCloseWindow(context: Context) : BasePopupWindow(context) {

    private var leftButton: TextView? = null
    private var rightButton: TextView? = null
    private var listener: ConfirmListener? = null
    private var content1: TextView? = null
    private var content2: TextView? = null

    init {
        setContentView(R.layout.view_audio_open)
        setOutSideDismiss(false)
        setBackPressEnable(false)
        initView()
    }

    fun initView() {
        leftButton = findViewById(R.id.tv_left)
        rightButton = findViewById(R.id.tv_right)
        content1 = findViewById(R.id.tv_content_1)
        content2 = findViewById(R.id.tv_content_2)

        leftButton?.setOnClickListener(this::onLeftClick)

        rightButton?.setOnClickListener(this::onRightClick)
    }

    private fun onLeftClick(view: View) {
        // The listener runs before dismiss; with no listener set, either button just closes the
        // popup.
        listener?.onCancel()
        dismiss()
    }

    private fun onRightClick(views: View) {
        listener?.onConfirm()
        dismiss()
    }

    fun setContent1(txt: String) {
        content1?.text = txt
    }

    fun setLeftText(txt: String) {
        leftButton?.text = txt
    }

    fun setRightText(txt: String) {
        rightButton?.text = txt
    }

    fun setListener(listener: ConfirmListener) {
        this.listener = listener
    }

    fun hideContent2() {
        // INVISIBLE keeps the view's space, so the rest of the layout does not shift.
        content2?.visibility = View.INVISIBLE
    }

    interface ConfirmListener {
        fun onConfirm()
        fun onCancel()
    }
}
