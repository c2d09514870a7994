/*
 * Request holding an order number and an int flag for generating the report.
 */
package com.telrirex.vas.lib.module.v2.order.model;

public class SecEleOrderReqModel {

    public String orderNo;
    /**
     * 0：不生成；
     * 1：生成
     */
    public int genELecWorkOrderReport;
}
