package library

import com.telrirex.vas.lib.module.v2.dispatchorder.model.DispatchDetailModel
import com.telrirex.vas.lib.module.v2.order.model.OrderStatusType

/**
 * Rules read from a dispatch order's state.
 */
object OrderStateHelper {
    /** 0 for orders that are no rescue, 1 for a rescue without an accident, 2 for an accident rescue. */
    @JvmStatic
    fun getAccidentType(detail: DispatchDetailModel?): Int {
        // A null detail or a null appServiceType gives 0.
        val type = detail?.appServiceType ?: return 0
        // A non-rescue type stays 0 even when isAccidentRescue is 1.
        if (!OrderOtherTagsBinder.isAnyRescueType(type)) return 0
        // The flag being 1 or an accident rescue type is enough for 2.
        return if (detail.isAccidentRescue == 1 || OrderOtherTagsBinder.isAccidentRescueType(type)) 2 else 1
    }

    /** A cancel request waits for the dispatcher's audit while the order is not cancelled yet. */
    @JvmStatic
    fun canAuditCancel(orderStatus: String?, isCancelAudit: Boolean?): Boolean =
        isCancelAudit == true && orderStatus != OrderStatusType.CANCEL
}
