/*
 * Shows a popup where the user picks a new appointment time for an order, enters a reason and
 * submits both. The constructor fills the time label from the order's saved appointment, then
 * wires three clicks. Tapping the time label opens the shared date picker. The right button
 * validates the input and sends the request. The left button closes the picker and the popup. The
 * picker's callbacks write the chosen time into the label, and the request later reads it back as
 * text. reqInProgress is set when the picker opens and cleared by hidePicker, which stops a second
 * picker from opening.
 */
package com.telrirex.vas.lib.module.v2.order.view

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.telrirex.vas.lib.R
import com.telrirex.vas.lib.base.model.BaseResponseV4Model
import com.telrirex.vas.lib.base.v3.ext.launchWithCatchDefaults
import com.telrirex.vas.lib.module.risksurvey.model.UpdateTimeReqModel
import com.telrirex.vas.lib.module.v2.order.model.OrderDetailReqModel
import com.telrirex.vas.lib.module.v2.order.model.OrderInfoModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import library.ApiClient
import library.AppScope
import library.ClickGuard
import library.DateUtils2
import library.TimePickerHelper as PickerHelper
import library.ToastUtils
import library.VasApiService
import razerdp.basepopup.BasePopupWindow

class YuYueTimeWindow(context: Context, orderInfoModel: OrderInfoModel, type: String) :BasePopupWindow(context) {

    // true while the time picker is shown
    private var reqInProgress = false
    /**
     * Called only on a 200 response; if it is null, a successful request does nothing, not even
     * hiding the picker.
     */
    var listener: SuccessListener?= null
    // "app_type" sends an UpdateTimeReqModel, any other type sends an OrderDetailReqModel
    private var appType = "app_type"
    private val apiService: VasApiService = ApiClient.getInstance().getApiService()
    private var orderInfo: OrderInfoModel? = null

    private lateinit var tvShowTime: TextView
    private lateinit var reasonEdit: EditText
    private lateinit var btnRight : TextView
    private lateinit var tvLeft : TextView

    init {
        setContentView(R.layout.view_yuyue_time)
        setOutSideTouchable(true)
        setOutSideDismiss(false)
        orderInfo = orderInfoModel
        appType = type
        tvShowTime = findViewById(R.id.tv_show_time)
        reasonEdit = findViewById(R.id.reason_et)
        btnRight = findViewById(R.id.btn_right)
        tvLeft = findViewById(R.id.tv_left)

        // The saved time is shown only when parsing it with the yyyy-MM-dd HH:mm pattern gives a
        // positive millisecond value; otherwise the label keeps its layout text.
        if (DateUtils2.stringToMillis(orderInfo!!.appointmentTime, "yyyy-MM-dd HH:mm") > 0L) {
            showSelectedTime(orderInfo!!.appointmentTime)
        }

        tvShowTime.setOnClickListener {
            onTimeClick(it)
        }
        btnRight.setOnClickListener {
            onConfirmClick(it)
        }
        tvLeft.setOnClickListener {
            onCancelClick(it)
        }
    }


    private fun onTimeClick(view: View) {
        if(ClickGuard.isFastClick()) return
        if (reqInProgress) return
        // Anchors the dimmed background to the bottom while the picker is open; restoreBackground
        // undoes this with NO_GRAVITY.
        setAlignBackground(true)
        setAlignBackgroundGravity(Gravity.BOTTOM)
        update()
        showTimePicker()
    }

    private fun onConfirmClick(view: View) {
        if (validateReason()) {
            reqYuyuTime()
        }
    }

    private fun onCancelClick(view: View) {
        hidePicker()
        dismiss()
    }

    private fun showTimePicker() {
        val listener = object :PickerHelper.DateSelectListener{
            override fun onTimeSelected(time: String) {
                restoreBackground()
                showSelectedTime(time)
                hidePicker()
            }

            override fun onCancel() {
                restoreBackground()
                hidePicker()
            }
        }
        PickerHelper.show(context, listener, orderInfo!!.appointmentTime)
        // Set after show, so hidePicker, called from either picker callback, clears it and allows
        // the next opening.
        reqInProgress = true
    }

    private fun reqYuyuTime() {
        AppScope.launchWithCatchDefaults {
            var response: BaseResponseV4Model
            if (appType != "app_type") {
                val reqModel = OrderDetailReqModel()
                reqModel.taskNo = orderInfo?.taskNo
                reqModel.appointmentTime = tvShowTime.text.toString()
                reqModel.appointmentReason = reasonEdit.text.toString()
                response = apiService.changeProviderAppointment(reqModel)
            } else {
                val reqModel = UpdateTimeReqModel()
                reqModel.taskNo = orderInfo!!.taskNo
                reqModel.appointmentTime = tvShowTime.text.toString()
                reqModel.appointmentReason = reasonEdit.text.toString()
                response = apiService.changeAppointmentTime(reqModel)
            }
            // Switches to the main thread before touching the picker dialog, the listener and the
            // toast; codes other than 200 only toast the server message.
            withContext(Dispatchers.Main) {
                if (response.code == 200) {
                    listener?.let {
                        hidePicker()
                        it.onSuccess()
                    }
                } else {
                    ToastUtils.show(response.message)
                }
            }
        }
    }

    private fun showSelectedTime(appointmentTime: String) {
        tvShowTime.setTextColor(ContextCompat.getColor( context, R.color.gray_38))
        tvShowTime.text = appointmentTime
    }

    private fun restoreBackground() {
        setAlignBackground(true)
        setAlignBackgroundGravity(Gravity.NO_GRAVITY)
        update()
    }


    private fun hidePicker() {
        // Dismisses whatever dialog PickerHelper currently holds, not one owned by this popup.
        PickerHelper.getDialog()?.dismiss()
        reqInProgress = false
    }


    fun validateReason(): Boolean {
        val reason = reasonEdit.text.toString().trim()
        // Checks run in order and stop at the first failure: the time must be non-empty and not
        // the placeholder text, then the reason length is checked, then digits.
        if (tvShowTime.text.isEmpty() || "选择时间" == tvShowTime.text) {
            ToastUtils.show("预约时间必填")
            return false
        }
        // Length is measured after trimming and both bounds are inclusive: "ab  " trims to 2 and
        // fails, while a 100-character reason passes.
        if (reason.length < 3 || reason.length > 100) {
            ToastUtils.show("预约原因字数需在3-100之间")
            return false
        }
        reason.let {
            // Rejects reasons made only of digits, such as "12345"; "123a" passes.
            if(reason.matches("^[0-9]+$".toRegex())){
                ToastUtils.show("预约原因不能仅为数字")
                return false
            }
        }
        return true
    }

    interface SuccessListener{
        fun onSuccess()
    }


}
