/*
 * One page of stores with a total count, a next-page flag and an isCodeErr flag.
 */
package com.telrirex.vas.lib.module.v2.order.model;

import java.util.List;

public class StoreListResModel {

    public List<StoreResModel> list;
    public int total;
    public boolean hasNextPage;
    public boolean isCodeErr;
}
