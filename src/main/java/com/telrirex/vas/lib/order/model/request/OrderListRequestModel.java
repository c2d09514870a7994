/*
 * Paged list query, filtered by task status and car number.
 */
package com.telrirex.vas.lib.order.model.request;

public class OrderListRequestModel {
    public String taskStatus;
    public String carNo;
    public int pageNum;
    public int pageSize;
}
