/*
 * Request body with a task id, primitive coordinates that default to 0.0, and an address.
 */
package com.telrirex.vas.lib.order.model.request;

public class OrderArriveRequestModel {
    public int taskId;
    public double latitude;
    public double longitude;
    public String address;

}
