/*
 * Request wrapping a single dictCode, which is set through the constructor.
 */
package com.telrirex.vas.lib.order.model.request;

public class OrderCancelOptionRequestModel {
    public String dictCode;
    public OrderCancelOptionRequestModel(String dictCode) {
        this.dictCode = dictCode;
    }
}
