/*
 * Request body for completing a task: id, coordinates, address, remark and return logistics
 * number.
 */
package com.telrirex.vas.lib.order.model.request;

public class OrderCompleteRequestModel {
    public int taskId;
    public double latitude;
    public double longitude;
    public String address;
    public String remark;
    public String returnLogisticsNo;

}
