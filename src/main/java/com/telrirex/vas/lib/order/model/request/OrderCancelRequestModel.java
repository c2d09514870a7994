/*
 * Request body that pairs a task id with a free-text cancel reason.
 */
package com.telrirex.vas.lib.order.model.request;

public class OrderCancelRequestModel {

    public int taskId;
    public String cancelReason;

}
