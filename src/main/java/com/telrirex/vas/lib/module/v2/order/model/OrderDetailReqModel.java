/*
 * Holds appointment and rejection details with order and task numbers and coordinates; an unset
 * coordinate stays 0.0.
 */
package com.telrirex.vas.lib.module.v2.order.model;

public class OrderDetailReqModel {

    public String appointmentReason;
    public String appointmentTime;
    public String rejectReason;
    public String rejectType;
    public String taskNo;
    public String orderNo;
    public double longitude;
    public double latitude;
}
