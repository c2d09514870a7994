/*
 * Request body holding a single free-text condition for querying orders.
 */
package com.telrirex.vas.lib.module.v2.order.model;

public class QueryOrderModel {

    public String condition;
}
