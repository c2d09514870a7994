/*
 * One page of DispatchDetailModel results, with a total and a next-page flag.
 */
package com.telrirex.vas.lib.module.v2.dispatchorder.model;

import java.util.List;

public class DispatchOrderListResModel {

    public List<DispatchDetailModel> list;
    public int total;
    public boolean hasNextPage;

}
