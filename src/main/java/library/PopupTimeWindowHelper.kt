/*
 * Opens a YuYueTimeWindow for an order. When the window reports success, it calls the optional
 * callback and then dismisses that same window. currentWindow is overwritten on every show and is
 * written nowhere else.
 */
package library

import android.content.Context
import com.telrirex.vas.lib.module.v2.order.model.OrderInfoModel
import com.telrirex.vas.lib.module.v2.order.view.YuYueTimeWindow

/**
 * 时间选择弹窗辅助类
 */
object PopupTimeWindowHelper {

    /**
     * 时间选择成功回调函数
     */
    interface OnSuccessCallback{
        fun onSuccess()
    }


    /**
     * 存储当前显示中的时间选择窗口
     */
    private var currentWindow:YuYueTimeWindow? = null

    fun show(
        context: Context,
        orderInfoModel: OrderInfoModel,
        type: String,
        callback: OnSuccessCallback?
    ){
        // 创建新的 YuYueTimeWindow
        val window = YuYueTimeWindow(context, orderInfoModel, type)
        // 回调
        window.listener = object : YuYueTimeWindow.SuccessListener {
            // This captures the local window rather than reading currentWindow, so a later show
            // does not change which window gets dismissed.
            override fun onSuccess() = finishAndNotify(callback, window)
        }
        // 弹出
        window.showPopupWindow()
        // 存储
        currentWindow = window
    }

    /**
     * 完成选择，回调并关闭弹窗
     */
    private fun finishAndNotify(
            callback: OnSuccessCallback?,
            window: YuYueTimeWindow
    ){
        // The callback runs before dismiss; with a null callback the window is simply dismissed.
        callback?.onSuccess()
        window.dismiss()
    }
}
