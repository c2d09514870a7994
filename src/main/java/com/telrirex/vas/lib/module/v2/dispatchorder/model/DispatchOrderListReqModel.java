/*
 * Paged query with page number, page size, search text and a task status array.
 */
package com.telrirex.vas.lib.module.v2.dispatchorder.model;

public class DispatchOrderListReqModel {

    public int pageNum;

    public int pageSize;

    public String searchNo;

    public String[] taskStatus;
}
