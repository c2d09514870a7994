package com.telrirex.vas.lib.order.model.response;

import java.util.List;

/**
 * A page of the first app version's order list.
 */
public class OrderListResponseModel {
    /**
     * Null until set; nothing here defaults it to an empty list.
     */
    public List<OrderListModel> list;
}
