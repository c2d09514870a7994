/*
 * Response wrapping the list of other-price option entries.
 */
package com.telrirex.vas.lib.order.model.response;

import java.util.List;

public class OrderOtherCostOptionModel {
    public List<OrderOtherPriceOptionModel> list;
}
