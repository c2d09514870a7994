package com.telrirex.vas.lib.module.v2.order.model;

public class TakeOrderModel {

    /**
     * All three fields are strings and stay null until set.
     */
    public String orderNo;
    public String taskNo;
    public String storeCode;

}
