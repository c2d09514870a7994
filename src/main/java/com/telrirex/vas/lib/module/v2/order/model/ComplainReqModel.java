/*
 * Holds a task number and an appeal distance, with the distance kept as a string.
 */
package com.telrirex.vas.lib.module.v2.order.model;

public class ComplainReqModel {

    public String taskNo;
    public String appealDistance;
}
