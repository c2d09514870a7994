/*
 * Task summary row with order, car, product, status and area fields; it is Serializable, so Java
 * serialization covers every field.
 */
package com.telrirex.vas.lib.order.model.response;

import java.io.Serializable;

public class OrderListModel implements Serializable {

    public int taskId;
    public String orderNo;
    public String carNo;
    public String productTypeName;
    public String taskStatus;
    public String serviceType;
    public String createTime;
    public String areaName;
    public String productType;
}
