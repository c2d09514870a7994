/*
 * Response returning the order number and task number of a taken order.
 */
package com.telrirex.vas.lib.module.v2.order.model;

public class TakeOrderResModel {

    public String orderNo;
    public String taskNo;
}
