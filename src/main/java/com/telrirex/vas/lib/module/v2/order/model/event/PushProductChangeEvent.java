/*
 * Event carrying a product change payload as a raw JSON string.
 */
package com.telrirex.vas.lib.module.v2.order.model.event;

public class PushProductChangeEvent {

    public String jsonData;
}
