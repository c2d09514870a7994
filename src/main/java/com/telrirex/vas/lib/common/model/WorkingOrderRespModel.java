/*
 * Holds an order's number and status, its task's number and status, service type and product
 * category code.
 */
package com.telrirex.vas.lib.common.model;

public class WorkingOrderRespModel {
    public String appServiceType;
    public String orderNo;
    public String orderStatus;
    public String productCategoryCode;
    public String taskNo;
    public String taskStatus;

}
