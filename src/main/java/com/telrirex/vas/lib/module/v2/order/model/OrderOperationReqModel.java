/*
 * Holds a task number, coordinates and check-skipping flags; one flag is an int and the rest are
 * booleans that default to false.
 */
package com.telrirex.vas.lib.module.v2.order.model;

public class OrderOperationReqModel {
    public String taskNo;
    public double longitude;
    public double latitude;
    public int skipCcqcDistanceCheck;//对车船企车容量取消提示的回传控制字段
    public boolean skipMediaCheck;
    public boolean skipDistanceCheck;
    public boolean skipCooperativeOutletCheck;
}
