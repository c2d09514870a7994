/*
 * One page of order results plus paging flags; list starts as an empty ArrayList, so a new
 * instance never has a null list.
 */
package com.telrirex.vas.lib.module.risksurvey.model;

import java.util.ArrayList;
import java.util.List;

public class RiskOrderListRespModel {
    public boolean hasNextPage;

    public boolean isFirstPage;

    public List<RiskOrderDetailRespModel> list = new ArrayList<>();

    public int nextPage;

    public int pageNum;

    public int pageSize;

    public int prePage;

    public int size;



}
