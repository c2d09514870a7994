/*
 * One task history entry: process type text, processor name, time, remark and type.
 */
package com.telrirex.vas.lib.module.v2.order.model;

public class TaskHistoryResModel {

    public String processTypeDesc;
    public String processorName;
    public String processTime;
    public String remark;
    public String type;
}
