/*
 * Request body with a task id and optional boxed coordinates.
 */
package com.telrirex.vas.lib.order.model.request;

public class OrderInfoRequestModel {

    public int taskId;
    public Double longitude;
    public Double latitude;


}
