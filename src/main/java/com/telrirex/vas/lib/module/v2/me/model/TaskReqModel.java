/*
 * Request with task number, message type and id, all as strings.
 */
package com.telrirex.vas.lib.module.v2.me.model;

public class TaskReqModel {

    public String taskNo;

    public String msgType;

    public String id;
}
