package com.telrirex.vas.lib.module.v2.order.model

object OrderListType {
    /**
     * Integers starting at 0; a renumbering changes which list each value selects.
     */
    val ORDER_ME = 0// 我的接单
    val ORDER_HALL = 1// 接单大厅
    val ORDER_DEALING = 2// 处理中
    val AUDIT = 3// 审核

}
