/*
 * Audit request for an order, with an int flag named skipCcqcDistanceCheck.
 */
package com.telrirex.vas.lib.module.v2.order.model.h5;

public class SpsAuditReqModel {

    public String orderNo;
    public int skipCcqcDistanceCheck;
}
