/*
 * Request body for editing a task's contact and destination addresses; the boxed Double
 * coordinates can be left null.
 */
package com.telrirex.vas.lib.order.model.request;

public class OrderAddressEditRequestModel {

    public int taskId;
    public Double latitude;
    public Double longitude;
    public String contactAddress;
    public Double destLatitude;
    public Double destLongitude;
    public String destAddress;



}
