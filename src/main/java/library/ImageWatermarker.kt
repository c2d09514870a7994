package library

import android.graphics.Bitmap
import com.telrirex.vas.lib.module.v2.order.model.OrderInfoModel

/**
 * Stamps work photos: the time, the place, the order and the worker, drawn by [WatermarkDrawer].
 */
object ImageWatermarker {
    /**
     * An unknown address stamps an empty place line rather than failing.
     */
    private fun place(): String = AppConstants.currentLocation.address ?: ""
    /**
     * Name and phone are joined by a space, skipping null or empty ones; a phone alone gives just
     * the phone.
     */
    private fun worker(): String = listOfNotNull(AppConstants.currentLocation.userName, AppConstants.currentLocation.userPhone)
        .filter { it.isNotEmpty() }.joinToString(" ")

    /** [rotation] is the turn the photo was given; the stamp is drawn on the upright photo. */
    @JvmStatic
    fun addWatermark(bitmap: Bitmap, time: String, orderNo: String?, rotation: Int): Bitmap =
        WatermarkDrawer.createWatermarkBitmap(bitmap, time, place(), if (orderNo.isNullOrEmpty()) "" else "工单号：$orderNo", worker(), 12)

    /** Safety-check orders also show the car's plate. */
    @JvmStatic
    fun addSecurityCheckWatermark(order: OrderInfoModel, bitmap: Bitmap, time: String, rotation: Int): Bitmap =
        WatermarkDrawer.createWatermarkBitmap(bitmap, time, place(), "工单号：${order.orderNo}", "车牌：${order.carNo ?: ""}", 12)
}
