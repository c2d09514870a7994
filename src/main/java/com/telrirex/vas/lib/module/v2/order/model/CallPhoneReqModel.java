/*
 * Holds a task number together with that task's status, both as strings.
 */
package com.telrirex.vas.lib.module.v2.order.model;

public class CallPhoneReqModel {

    public String taskNo;
    public String taskStatus;
}
