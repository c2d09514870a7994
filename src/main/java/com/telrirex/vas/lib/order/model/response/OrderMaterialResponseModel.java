/*
 * Task material response with order status fields, remark and logistics number, and two separate
 * image lists, list and otherList.
 */
package com.telrirex.vas.lib.order.model.response;

import java.util.List;

public class OrderMaterialResponseModel {


    public String orderNo;
    public String taskStatus;
    public String productType;
    public String returnLogisticsNo;
    public String remark;
    public List<OrderMaterialImageModel> list;
    public List<OrderMaterialImageModel> otherList;

}
