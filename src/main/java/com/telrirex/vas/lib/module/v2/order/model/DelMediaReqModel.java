/*
 * Holds the media id and the order number that together identify one media item.
 */
package com.telrirex.vas.lib.module.v2.order.model;

public class DelMediaReqModel {

    public String mediaId;
    public String orderNo;
}
