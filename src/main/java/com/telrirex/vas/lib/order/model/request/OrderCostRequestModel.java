/*
 * Request body for a cost query, with boxed coordinates that can be null.
 */
package com.telrirex.vas.lib.order.model.request;

public class OrderCostRequestModel {
    public Double latitude;
    public Double longitude;
}
