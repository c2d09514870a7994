/*
 * Holds one processing record's type, processor, description, remark and time, all as strings.
 */
package com.telrirex.vas.lib.module.v2.order.model;

public class AuditMarkResModel {
    public String type;
    public String processorName;
    public String processTypeDesc;
    public String remark;
    public String processTime;
}
