/*
 * Request body whose coordinates are strings, unlike the double-based request models.
 */
package com.telrirex.vas.lib.order.model.request;

public class OrderTakeRequestModel {
    public int taskId;
    public String longitude;
    public String latitude;
    public String address;

}
