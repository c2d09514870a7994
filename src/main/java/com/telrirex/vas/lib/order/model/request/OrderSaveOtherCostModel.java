/*
 * Request body that pairs a task id with the list of other-cost option entries to save.
 */
package com.telrirex.vas.lib.order.model.request;

import com.telrirex.vas.lib.order.model.response.OrderOtherPriceOptionModel;

import java.util.List;

public class OrderSaveOtherCostModel {


    public int taskId;
    public List<OrderOtherPriceOptionModel> list;



}
