/*
 * Shows a date-time picker running from a given start to seven days later, without seconds. A pick
 * that is not later than now only shows a toast. A valid pick goes to the stored listener as
 * "yyyy-MM-dd HH:mm". The listener and dialog live in singleton fields that each show call
 * overwrites, and getDialog hands back the latest dialog.
 */
package library

import com.bigkoo.pickerview.view.TimePickerView
import com.bigkoo.pickerview.builder.TimePickerBuilder
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.telrirex.vas.lib.R
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object TimePickerHelper {

    private var listener: DateSelectListener? = null
    private var currentDialog: TimePickerView? = null
    fun getDialog(): TimePickerView? {
        return currentDialog
    }
    fun show(context: Context, listener: DateSelectListener,fromTime:String) {
        // Held in a singleton field, so the listener stays referenced until the next show replaces
        // it.
        TimePickerHelper.listener = listener
        val startDate = Calendar.getInstance()
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
        try {
            // If fromTime cannot be parsed, the range starts at the current time.
            startDate.time = sdf.parse(fromTime)
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        // 以起始时间的7天后为可选择的最大时间
        val endDate = Calendar.getInstance()
        endDate.setTime(startDate.time)
        // A start of 10:00 on one day allows picks up to 10:00 seven days later.
        endDate.add(Calendar.DAY_OF_YEAR, 7)

        currentDialog=TimePickerBuilder(context) { date: Date, v: View? ->

            val selectedTimeStamp=DateUtils2.toMillis(date)
            // A time equal to now is rejected too; only the toast runs and the listener is not
            // called.
            if(selectedTimeStamp<= DateUtils2.now()){
                ToastUtils.showToastMessage("预约时间必须大于当前时间")
            }else{
                val selectedTime=DateUtils2.format(date,"yyyy-MM-dd HH:mm")
                TimePickerHelper.listener?.onTimeSelected(selectedTime)
            }
        }
            .setLayoutRes(R.layout.pickerview_custom_time
            ) { v: View ->
                val btn_finish = v.findViewById<View>(R.id.tv_finish) as TextView
                val btn_cancel = v.findViewById<View>(R.id.iv_cancel) as TextView

                // returnData passes the current wheel value to the selection callback above, then
                // the dialog is closed.
                btn_finish.setOnClickListener { v->
                    currentDialog?.returnData()
                    currentDialog?.dismissDialog()
                    currentDialog?.dismiss()
                }

                // Cancel notifies the listener and closes without returning a value.
                btn_cancel.setOnClickListener { v ->
                    TimePickerHelper.listener?.onCancel()
                    currentDialog?.dismiss()
                }
            }
            .setType(booleanArrayOf(true, true, true, true, true, false))
            .setLabel("", "", "", "", "", "")
            .setDividerColor(Color.DKGRAY)
            .setRangDate(startDate, endDate)
            .setOutSideCancelable(false)
            .build()


        // Safe call because the dialog is read back from the shared field.
        currentDialog?.show()
    }

    interface DateSelectListener {
        fun onTimeSelected(timeStamp: String)
        fun onCancel()
    }
}
