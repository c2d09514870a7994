/*
 * Stateless checks that classify an order status string, and a customer by the flags in its list.
 */
package library

import com.telrirex.vas.lib.module.v2.order.model.OrderStatusType

object OrderStatusChecker {
    fun isReturnStatus(type: String?): Boolean {
        // A null type matches neither return status, so it gives false.
        return type in arrayOf(OrderStatusType.AUDIT_RETURN, OrderStatusType.SETTLEMENT_RETURN)
    }

    fun isVipBcCustomer(flags: List<String?>?): Boolean {
        // A null list counts as not flagged rather than failing.
        return flags != null && flags.contains("VIP_CUSTOMER_BC")
    }

    fun isVipZvCustomer(flags: List<String?>?): Boolean {
        return flags != null && flags.contains("VIP_CUSTOMER_ZV")
    }
}
