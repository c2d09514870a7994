package com.telrirex.vas.lib.order.model.event;

/**
 * 车品变更状态
 */
public class ProductChangeStatusEvent {
}
