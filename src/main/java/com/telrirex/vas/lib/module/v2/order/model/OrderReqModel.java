/*
 * Holds just an order number and a task number, both as strings.
 */
package com.telrirex.vas.lib.module.v2.order.model;

public class OrderReqModel {

    public String orderNo;
    public String taskNo;

}
