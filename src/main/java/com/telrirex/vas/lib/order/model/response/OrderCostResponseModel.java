/*
 * Response wrapping a list of cost items.
 */
package com.telrirex.vas.lib.order.model.response;

import java.util.List;

public class OrderCostResponseModel {

    public List<OrderCostItemModel> list;
}
