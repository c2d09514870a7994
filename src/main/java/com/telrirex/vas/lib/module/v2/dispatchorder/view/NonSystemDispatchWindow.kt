/*
 * Collects a driver's name, phone and dispatch reason in a popup and, once all three pass
 * validation, builds a DispatchWorkerReqModel for the registered listener. Cancel only dismisses.
 * Confirm runs submitDispatch, which stops at the first failing field with a toast. It leaves the
 * window open even on success, so closing it is up to the listener.
 */
package com.telrirex.vas.lib.module.v2.dispatchorder.view

import android.content.Context
import android.widget.EditText
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.telrirex.vas.lib.R
import com.telrirex.vas.lib.module.v2.dispatchorder.model.DispatchDetailModel
import com.telrirex.vas.lib.module.v2.dispatchorder.model.DispatchWorkerReqModel

import java.util.regex.Pattern

import library.DimenUtils
import library.KeyboardUtils
import library.ToastUtils

import razerdp.basepopup.BasePopupWindow

class NonSystemDispatchWindow(context: Context, private val dispatchDetail: DispatchDetailModel?) : BasePopupWindow(context) {

    private var cancelView: TextView
    private var confirmView: TextView
    private var nameInput: EditText
    private var phoneInput: EditText
    private var reasonInput: EditText

    init {
        setContentView(R.layout.view_non_system_dispatch_window)
        setMaxHeight(DimenUtils.dpToPx(560))

        setBackgroundColor(ContextCompat.getColor(this.context, R.color.transparent_50))

        cancelView = findViewById(R.id.tv_cancel)
        confirmView = findViewById(R.id.tv_confirm)
        nameInput = findViewById(R.id.et_name)
        phoneInput = findViewById(R.id.et_phone)
        reasonInput = findViewById(R.id.et_reason)

        bindClickListeners()
    }

    private fun bindClickListeners() {
        cancelView.setOnClickListener {
            dismiss()
        }

        confirmView.setOnClickListener {
            submitDispatch()
        }

        // Tapping the name field asks KeyboardUtils to show the soft keyboard for that field.
        nameInput.setOnClickListener {
            KeyboardUtils.showSoftInput(nameInput)
        }
    }

    // 2 to 10 Chinese characters
    private val namePattern = "^[\\u4e00-\\u9fa5]{2,10}$"

    /**
     * Checks run in the order name, phone, reason. The first failure shows its toast and returns,
     * so the listener is called only when all three pass. namePattern is declared after the init
     * block, which works here because this runs only on a click.
     */
    private fun submitDispatch() {
        if (nameInput.text.isEmpty() || !Pattern.matches(namePattern, nameInput.text)) {
            ToastUtils.showRes(R.string.non_system_name_tip)
            return
        }
        // 11-digit mobile number starting with 1
        if (phoneInput.text.isEmpty() || !Pattern.matches("^1[3-9]\\d{9}$", phoneInput.text)) {
            ToastUtils.showRes(R.string.non_system_phone_tip)
            return
        }

        if (reasonInput.text.isEmpty()) {
            ToastUtils.showText("请您输入指派原因")
            return
        }

        val model = DispatchWorkerReqModel()
        model.taskNo = dispatchDetail?.taskNo
        // online is always set to 3 here; taskNo stays null when dispatchDetail is null.
        model.online = 3
        model.workerName = nameInput.text.toString()
        model.workerPhone = phoneInput.text.toString()
        model.dispatchReason = reasonInput.text.toString()
        listener?.onSubmit(model)
    }


    private var listener: OnSubmitListener? = null

    fun setOnSubmitListener(listener: OnSubmitListener) {
        this.listener = listener
    }

    interface OnSubmitListener {
        fun onSubmit(model: DispatchWorkerReqModel)
    }
}
