package library

import android.content.Context
import com.telrirex.vas.lib.module.v2.order.model.OrderInfoModel
import com.telrirex.vas.lib.module.v2.order.view.YuYueTimeWindow

/**
 * Changes an order's appointment through the time-and-reason window; type "app_type" is the
 * worker's own change, any other the provider's. The callback hears a saved change.
 */
object AppointmentModifyHelper {
    fun interface Callback {
        fun onSuccess()
    }

    @JvmStatic
    fun modify(context: Context, order: OrderInfoModel, type: String, callback: Callback) {
        val window = YuYueTimeWindow(context, order, type)
        window.listener = object : YuYueTimeWindow.SuccessListener {
            override fun onSuccess() {
                // The window is closed before the caller hears of the change, so a callback that
                // refreshes the screen runs with it already gone.
                window.dismiss()
                callback.onSuccess()
            }
        }
        window.showPopupWindow()
    }
}
