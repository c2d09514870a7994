/*
 * Request that sets workStatus to WORK_ON (1) or WORK_OFF (0).
 */
package com.telrirex.vas.lib.module.v2.me.model;

public class WorkStatusReqModel {

    /**
     * 空闲
     */
    public static final int WORK_ON = 1;

    /**
     * 忙碌
     */
    public static final int WORK_OFF = 0;

    public int workStatus;
}
