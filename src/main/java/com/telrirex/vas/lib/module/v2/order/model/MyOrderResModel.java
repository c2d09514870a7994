/*
 * Holds a page of task orders plus per-month statistics, where each entry is a month with its
 * count as strings.
 */
package com.telrirex.vas.lib.module.v2.order.model;

import java.util.List;

public class MyOrderResModel {

    public OrderListResModel taskList;
    public List<StatsInfoModel> statsInfo;

    public static class StatsInfoModel {

        public String month;
        public String count;
    }


}
