/*
 * Holds a task number and that task's status, both as strings.
 */
package com.telrirex.vas.lib.module.v2.order.model;

public class OrderTaskReqModel {

    public String taskNo;
    public String taskStatus;
}
