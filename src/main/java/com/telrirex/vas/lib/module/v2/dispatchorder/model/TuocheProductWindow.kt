/*
 * A popup that cannot be closed by an outside tap or the back key, showing six caller-supplied
 * texts with a left cancel button and a right confirm button. The init block inflates the layout,
 * binds the views and starts a five-second countdown on the right button. That button gets its
 * click handler only when the countdown reaches zero. Either button dismisses the popup and then
 * calls its listener, if one is set.
 */
package com.telrirex.vas.lib.module.v2.dispatchorder.model

import android.content.Context
import android.widget.TextView

import com.telrirex.vas.lib.R
import com.telrirex.vas.lib.widget.tv.MyChronometer

import razerdp.basepopup.BasePopupWindow

class TuocheProductWindow(context: Context) : BasePopupWindow(context) {
    private lateinit var btnRight: MyChronometer
    private var mNeglinstener: OnNegtiveClickListener? = null
    private var mPoslinstener: OnPositiveClickListener? = null
    private lateinit var tvLeft: TextView
    private lateinit var tv_title: TextView
    private lateinit var tv_type: TextView
    private lateinit var tv_hj: TextView
    private lateinit var tv_fuzhulun: TextView
    private lateinit var tv_qianyin: TextView
    private lateinit var tv_your_fuzhulun: TextView
    private lateinit var tv_your_qianyin: TextView

    /**
     * Counts ticks in a local counter instead of reading elapsed time from base. With l = 5 the
     * ticks show 4, 3, 2 and 1. The fifth tick reaches 0, stops the timer and attaches the confirm
     * handler.
     */
    private fun countDown(chronometer: MyChronometer, l: Long) {
        var currentTime = 0L
        chronometer.setOnChronometerTickListener { //每秒倒计时
            currentTime++
            //多少秒
            val milSecond = l - currentTime
            if (milSecond == 0L) { //剩余秒数为0
                //停表
                chronometer.stop()
                //开始可点击
                btnRight.setText(R.string.continue_submit)
                btnRight.setOnClickListener {
                    dismiss()
                    mPoslinstener?.onClick()
                }
            } else {
                chronometer.text = String.format(
                    context.getString(R.string.continue_submit_count),
                    milSecond
                )
            }

        }
        /**
         * 计时器开始基础值，表示基准的意思
         */
        chronometer.base = System.currentTimeMillis()
        // Blank until the first tick writes the remaining seconds.
        chronometer.text = ""
        //开始计时
        chronometer.start()
    }

    private fun initView() {
        btnRight = findViewById(R.id.btn_right)
        tv_title = findViewById(R.id.tv_title)
        tvLeft = findViewById(R.id.tv_left)
        tv_type = findViewById(R.id.tv_type)
        tv_hj = findViewById(R.id.tv_hj)
        tv_fuzhulun = findViewById(R.id.tv_fuzhulun)
        tv_qianyin = findViewById(R.id.tv_qianyin)
        tv_your_qianyin = findViewById(R.id.tv_your_qianyin)
        tv_your_fuzhulun = findViewById(R.id.tv_your_fuzhulun)
        // Runs at construction, so the countdown starts before the popup is shown.
        countDown(btnRight,5L)

        tvLeft.setOnClickListener {
            dismiss()
            mNeglinstener?.onClick()
        }
    }

    fun setContentValue(
        type: String,
        hj: String,
        fuzhulun: String,
        qianyin: String,
        your_fuzhulun: String,
        your_qianyin: String
    ) {
        tv_type.setText(type)
        tv_hj.setText(hj)
        tv_fuzhulun.setText(fuzhulun)
        tv_qianyin.setText(qianyin)
        tv_your_fuzhulun.setText(your_fuzhulun)
        tv_your_qianyin.setText(your_qianyin)

    }

    fun setNegLinstener(linstener:OnNegtiveClickListener){
        mNeglinstener=linstener
    }

    fun setPosLinstener(linstener:OnPositiveClickListener){
        mPoslinstener=linstener
    }

    /**
     * setContentView must come before initView, because the lateinit views are looked up in the
     * inflated layout.
     */
    init {
        setContentView(R.layout.tuoche_product_window)
        initView()
        //禁止外部点击消失
        setOutSideDismiss(false)
        //禁止返回消失
        setBackPressEnable(false)
    }

    fun interface OnPositiveClickListener {
        fun onClick();
    }
    fun interface OnNegtiveClickListener {
        fun onClick();
    }


}
