/*
 * One order row returned by an order query: order number, car plate, service category, store, car
 * company, booking time, order and task status, and contact phone. Every field is a String,
 * including bookingTime.
 */
package com.telrirex.vas.lib.module.v2.order.model;

public class QueryOrderResModel {

    public String orderNo;                  //订单号
    public String carNo;                  //客户车牌号
    public String productCategoryCode;          //服务大类code
    public String productCategoryName;          //服务大类名称
    public String orderStatus;
    public String storeCode;          //服务商编码
    public String storeName;          //服务商名称
    public String vipCompany;            //车企
    public String bookingTime;          //预约时间
    public String taskStatus;
    public String taskStatusDesc;
    public String contactPhone;
}
