/*
 * Request that identifies one order task by order number, task number and status.
 */
package com.telrirex.vas.lib.module.v2.dispatchorder.model;

public class DispatchDetailReqModel {

    public String orderNo;

    public String taskNo;

    public String taskStatus;
}
