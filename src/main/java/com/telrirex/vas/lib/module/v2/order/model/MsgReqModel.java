/*
 * Holds a message type filter plus the page number and page size for paging.
 */
package com.telrirex.vas.lib.module.v2.order.model;

public class MsgReqModel {
    public String msgType;
    public int pageNum;
    public int pageSize;
}
