/*
 * Holds order list filters plus the page number and page size, with the paging ints defaulting to
 * 0.
 */
package com.telrirex.vas.lib.module.v2.order.model;

public class OrderListReqModel {

    public String orderNo;
    public String productCategoryCode;
    public String tab;//1平台接单 2供应商抢单
    public String providerCompanyId;
    public int pageNum;
    public int pageSize ;
}
