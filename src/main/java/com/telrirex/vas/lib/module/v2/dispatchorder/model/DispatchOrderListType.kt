package com.telrirex.vas.lib.module.v2.dispatchorder.model

/**
 * 搜索订单类型
 */
object DispatchOrderListType {
    /**
     * 未派工
     */
    val UN_DISPATCH_ORDER = 1

    /**
     * 执行中
     */
    val EXE_ORDER = 2

    /**
     * 作废中
     */
    val CANCEL_ING_ORDER = 3

    /**
     * 服务人员列表
     */
    val SERVICE_PERSON_LIST = 4

    /**
     * 全部订单
     */
    val ALL_ORDER = 5
}
