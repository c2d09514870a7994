/*
 * Task material response grouped into sections, each with its own image list, alongside order,
 * task and logistics fields.
 */
package com.telrirex.vas.lib.order.model.response;

import java.util.List;

public class OrderNewMaterialResponseModel {
    public String orderNo;
    public String taskStatus;
    public String productType;
    public String serviceType;
    public String returnLogisticsNo;
    public String remark;
    public int taskId;
    public int orderDetailId;
    public List<OrderMaterialSectionImageModel> list;
}
