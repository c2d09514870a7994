/*
 * Request setting the worker's car number on the task given by taskNo.
 */
package com.telrirex.vas.lib.module.v2.order.model;

public class UpdateCarNoReqModel {

    public String taskNo;
    public String workerCarNo;
}
