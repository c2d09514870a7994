/*
 * Defines the string codes that identify push message types for orders, such as dispatch, create,
 * change, cancel, remind, close and booking, plus a group for one-car-one-order pushes. Every code
 * uses the zengzhi- prefix except LOCAL_APP_ENTER, whose value is its own name.
 */
package com.telrirex.vas.lib.common.pushconst;

public class PushModel {

    /**
     * 派单
     */
    public static final String APP_DISPATCH = "zengzhi-1015";
    /**
     * 取消审核
     */
    public static final String APP_CANCEL_AUDIT = "zengzhi-1016";

    /**
     * Not a server code number; the value is the constant's own name.
     */
    public static final String LOCAL_APP_ENTER = "LOCAL_APP_ENTER";


    /**
     * 创建订单
     */
    public static final String CREATE_ORDER = "zengzhi-1001";
    /**
     * 变更
     */
    public static final String CHANGE_ORDER = "zengzhi-1008";
    /**
     * 取消
     */
    public static final String CANCEL_ORDER = "zengzhi-1009";
    /**
     * 取消订单审核后拒绝
     */
    public static final String CANCEL_REJECT = "zengzhi-1011";

    /**
     * 重新派单[取消订单审核后重新激活]
     */
    public static final String RE_AUDIT_ORDER = "zengzhi-1010";

    /**
     * 提醒
     */
    public static final String REMIND_ORDER = "zengzhi-1012";

    /**
     * 关单
     */
    public static final String END_ORDER = "zengzhi-1014";

    /**
     * 修改订单
     */
    public static final String UPDATE_ORDER = "zengzhi-1013";

    /**
     * app预约
     */
    public static final String APP_YUYUE = "zengzhi-1018";

    //==========================================一车一单推送======================================================================

    /**
     * sps接受订单 zengzhi-1019
     */
    public static final String SPS_TAKE_ORDER = "zengzhi-1019";

    /**
     * sps 订单变更
     */
    public static final String SPS_CHANGE_ORDER = "zengzhi-1017";

    /**
     * app关闭订单之前的通知
     */
    public static final String SPS_CLOSE_NOTITY_ORDER = "zengzhi-1020";

    /**
     * 聚合图片完成时的订单派单
     */
    public static final String SPS_POLYMERIZE_DISPATCH = "zengzhi-1021";


}
