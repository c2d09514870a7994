/*
 * Holds one page of messages with the total count and a next-page flag.
 */
package com.telrirex.vas.lib.module.v2.order.model;

import java.util.List;

public class MsgListResModel {
    public int total;
    public boolean hasNextPage;
    public List<MsgModel> list;
}
