package com.telrirex.vas.lib.module.v2.order.model.event;

/**
 * 我的订单列表（待接单、已接收）tab刷新
 */
public class RefreshMyOrderListEvent {
}
