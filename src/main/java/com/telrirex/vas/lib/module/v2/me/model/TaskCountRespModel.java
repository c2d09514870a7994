/*
 * Task counters sent as Strings, which must be parsed before any arithmetic and may be null.
 */
package com.telrirex.vas.lib.module.v2.me.model;

public class TaskCountRespModel {

    public String unfinishedCount;
    public String currentDayFinshedCount;
    public String currentDayTakedCount;
    public String currentMonthFinshedCount;
}
