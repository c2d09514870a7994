package library

import com.telrirex.vas.lib.module.v2.order.model.OrderInfoModel

/**
 * Rules read from an order's service type and tags.
 */
object OrderTagHelper {
    /** Tag of an order that dispatch moved to this worker from another. */
    const val TAG_REASSIGNED = "REDISPATCH"

    /** Rescue orders are cancelled on the cancel page (reasons and photos); others by refusing. */
    @JvmStatic
    fun usesCancelPage(appServiceType: String?): Boolean =
        appServiceType != null && OrderOtherTagsBinder.isAnyRescueType(appServiceType)

    @JvmStatic
    fun isReassigned(order: OrderInfoModel?): Boolean = order?.orderTags?.contains(TAG_REASSIGNED) == true

    /** PAIC orders ask for the finishing photos before the order can end. */
    @JvmStatic
    fun needTakePhoto(order: OrderInfoModel?): Boolean = order?.isPaicOrder == 1

    /** Orders that make an electronic work report; their work ends by sending it for audit. */
    @JvmStatic
    fun needTaskTag(order: OrderInfoModel?): Boolean = order?.genELecWorkOrderReport == 1

    /** Rescue orders need their electronic work report done before the work can end. */
    @JvmStatic
    fun isTagNeeded(appServiceType: String?): Boolean =
        appServiceType != null && OrderOtherTagsBinder.isAnyRescueType(appServiceType)
}
