/*
 * Combines the saved other-cost list and the available other-cost options in one response.
 */
package com.telrirex.vas.lib.order.model.response;

public class OrderSaveOtherCostListAndOtherCostOptionModel {
    public OrderOtherCostOptionModel orderSaveOtherCostList;
    public OrderOtherCostOptionModel orderOtherCostOption;
}
