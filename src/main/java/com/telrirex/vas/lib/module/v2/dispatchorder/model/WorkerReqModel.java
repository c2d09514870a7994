/*
 * Worker list request with page size, order number, filter text, phone, and optional Integer
 * online and status filters.
 */
package com.telrirex.vas.lib.module.v2.dispatchorder.model;

public class WorkerReqModel {

    public int pageSize;

    public Integer online;

    /**
     * Values for the online field: ONLINE is 1 and OFFLINE is 0, while online itself stays null
     * unless set.
     */
    public static int ONLINE = 1;

    public static int OFFLINE = 0;


    public String orderNo;

    public String filterCondition;

    public Integer workerStatus;

    public String phone;

}
