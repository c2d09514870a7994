/*
 * Holds the data of one order cancellation. submitType is a nullable Integer, while the double
 * coordinates default to 0.0 when unset.
 */
package com.telrirex.vas.lib.module.v2.order.model;

public class CancelOrderReqModel {

    public String cancelReasonCode;
    public String cancelReasonDesc;
    public String orderNo;
    public String remark;
    public Integer submitType;
    public String taskNo;
    public String cancelType;
    public double longitude;
    public double latitude;
}
