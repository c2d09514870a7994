/*
 * Request naming a message by its id and msgType.
 */
package com.telrirex.vas.lib.module.v2.order.model;

public class ReadMsgReqModel {

    public String id;
    public String msgType;
}
