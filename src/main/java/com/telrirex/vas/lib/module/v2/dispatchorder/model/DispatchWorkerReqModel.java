/*
 * Request naming a worker for a task. Its Integer id and online fields may be null, unlike ints.
 */
package com.telrirex.vas.lib.module.v2.dispatchorder.model;

public class DispatchWorkerReqModel {

    public Integer providerWorkerId;

    public String taskNo;

    public String workerName;

    public String workerPhone;

    public String dispatchReason;

    public Integer online;
}
