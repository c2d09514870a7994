package com.telrirex.vas.lib.module.risksurvey.model;

/**
 * Describe:
 * taskStatus
 */


public class TaskStatusModel  {
    /**
     * 等待抢单
     */
    public static final String DISPATCH_WAIT = "DISPATCH_WAIT";
    /**
     * 未接单
     */
    public static final String DISPATCH_FAIL = "DISPATCH_FAIL";
    /**
     * 等待接单
     */
    public static final String TAKE_WAIT = "TAKE_WAIT";
    /**
     * 已接单
     */
    public static final String TAKE = "TAKE";
    /**
     * 已到达
     */
    public static final String ARRIVE = "ARRIVE";
    /**
     * 作业开始
     */
    public static final String WORK_START = "WORK_START";
    /**
     * 作业结束
     */
    public static final String WORK_END = "WORK_END";
    /**
     * 已完成查勘
     */
    public static final String FINISH = "FINISH";
    /**
     * 已取消
     */
    public static final String CANCEL = "CANCEL";
    /**
     * 取消但需收费
     */
    public static final String CANCEL_FEE = "CANCEL_FEE";
}
