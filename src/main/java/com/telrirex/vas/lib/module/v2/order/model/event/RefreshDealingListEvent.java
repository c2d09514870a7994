package com.telrirex.vas.lib.module.v2.order.model.event;

/**
 * 待处理列表刷新Event
 */
public class RefreshDealingListEvent {
}
