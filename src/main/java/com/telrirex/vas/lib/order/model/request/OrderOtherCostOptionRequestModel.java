/*
 * Request body that holds only the task id.
 */
package com.telrirex.vas.lib.order.model.request;

public class OrderOtherCostOptionRequestModel {

    public int taskId;
}
