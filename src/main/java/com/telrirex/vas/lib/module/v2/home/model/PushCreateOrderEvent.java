/*
 * Event with an int position code and a message string.
 */
package com.telrirex.vas.lib.module.v2.home.model;

public class PushCreateOrderEvent {

    // 0 刷新多条数据，或者换行 1 评价 2滚动
    public int position;
    public String msg;
}
