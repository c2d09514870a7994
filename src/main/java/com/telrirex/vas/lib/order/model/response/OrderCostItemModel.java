/*
 * One cost line with cost, time and mileage kept as strings, plus the service task id.
 */
package com.telrirex.vas.lib.order.model.response;

public class OrderCostItemModel {
    /**
     * 费用
     */
    public String cost;
    /**
     * 时间
     */
    public String time;
    /**
     * 里程
     */
    public String mileage;
    /**
     * 服务工单ID
     */
    public int taskId;

    /**
     * Quotes the string fields and leaves taskId unquoted, for example
     * OrderCostItemModel{cost='12', time='30', mileage='5', taskId=7}.
     */
    @Override
    public String toString() {
        return "OrderCostItemModel{" +
                "cost='" + cost + '\'' +
                ", time='" + time + '\'' +
                ", mileage='" + mileage + '\'' +
                ", taskId=" + taskId +
                '}';
    }
}
