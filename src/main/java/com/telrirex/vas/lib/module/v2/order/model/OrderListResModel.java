/*
 * Holds one page of orders with a total count and a next-page flag.
 */
package com.telrirex.vas.lib.module.v2.order.model;

import java.util.List;

public class OrderListResModel {

    public int total;
    public boolean hasNextPage;
    public List<OrderInfoModel> list;
}
