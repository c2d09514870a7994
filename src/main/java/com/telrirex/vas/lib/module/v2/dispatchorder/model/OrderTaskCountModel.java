/*
 * Five integer order-task counters, each 0 when unset.
 */
package com.telrirex.vas.lib.module.v2.dispatchorder.model;

public class OrderTaskCountModel {

    public int allCount;

    public int dispatchWaitingCount;

    public int providerWorkerCount;

    public int workingCount;

    public int cancelAuditOrder;
}
