/*
 * Wraps month statistics and a list of orders as one item of a multi-type list. The type passed to
 * the constructor cannot change afterwards, and getItemType returns it to choose the row layout.
 */
package com.telrirex.vas.lib.module.v2.order.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class MyOrderShowModel implements MultiItemEntity {
    public final static int TYPE_FIRST = 1;
    public final static int TYPE_SECOND = 2;
    private int type;
    public MyOrderShowModel(int type) {
        this.type = type;
    }
    public MyOrderResModel.StatsInfoModel statsInfoModel;
    public List<OrderInfoModel> orderLists;

    @Override
    public int getItemType() {
        return type;
    }

}
