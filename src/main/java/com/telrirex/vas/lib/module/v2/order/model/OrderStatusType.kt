package com.telrirex.vas.lib.module.v2.order.model

object OrderStatusType {
    val ADD_INFO_WAIT = "ADD_INFO_WAIT"//待补充信息
    val PAID_WAIT = "PAID_WAIT"//待支付
    val DISPATCH_WAIT = "DISPATCH_WAIT"//待接单
    val PROCESSING = "PROCESSING"//处理中
    val AUDIT_WAIT = "AUDIT_WAIT"//待审核
    val AUDIT_RETURN = "AUDIT_RETURN"//审核退回
    val SETTLEMENT_WAIT = "SETTLEMENT_WAIT"//待结算
    val SETTLEMENT_RETURN = "SETTLEMENT_RETURN"//结算退回
    val SETTLEMENT = "SETTLEMENT" //服务完成结算
    val FINISHED = "FINISHED"//服务完成
    val CANCEL = "CANCEL"//订单已取消
    /**
     * A flag value, not a status name, held with the statuses.
     */
    val ORDER_NEED_PAY = "1" //订单需要支付
}
