/*
 * Paging request body: pageNum, pageSize, an orderNo filter, and a tab string, declared beside the
 * constants "doing" and "done".
 */
package com.telrirex.vas.lib.module.risksurvey.model;

public class RiskOrderListReqModel {

    public static final String ORDER_DOING = "doing";

    public static final String ORDER_DONE = "done";


    public int pageNum;

    public int pageSize;

    public String orderNo;

    public String tab;

}
