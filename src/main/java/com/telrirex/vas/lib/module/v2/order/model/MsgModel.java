/*
 * Holds one message: its id, creation time, title, content, read flag, type codes and the order
 * and task it refers to. It also defines string constants for two type values.
 */
package com.telrirex.vas.lib.module.v2.order.model;

public class MsgModel {

    /** 1-接单不久拒绝/2-极速赔通知，可体现 */
    public final static String ACCEPT_REJECT_ORDER_MSG = "1";
    public final static String RED_PCK_MSG = "2";
    public String id;
    public String createTime;
    public String msgTitle;
    public String content;
    public boolean hasRead;
    public String type;
    public String msgType;
    public String appServiceType;
    public String orderNo;
    public String taskNo;
    public String taskStatus;
    public String orderStatus;
}
