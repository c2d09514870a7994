/*
 * Red packet response with display text and a boxed Double amount, which may be null.
 */
package com.telrirex.vas.lib.module.v2.order.model;

public class RedPckResModel {

    public String redPacketCopyWriting;
    public Double amount;
}
