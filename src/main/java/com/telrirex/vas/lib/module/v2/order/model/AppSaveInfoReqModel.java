/*
 * Holds order number, task number, tracking number and a remark, all as strings.
 */
package com.telrirex.vas.lib.module.v2.order.model;

public class AppSaveInfoReqModel {

    public String orderNo;
    public String remark;
    public String taskNo;
    public String trackingNo;
}
