/*
 * Profile and statistics for the current user: identity, company, avatar URLs, store and category
 * names, work counts, score and completion rate, all in public fields.
 */
package com.telrirex.vas.lib.module.v2.me.model;

import java.util.List;

public class MeDetailModel {
    public String carNo;
    public String companyName;
    public String companyShortName;
    public String mobile;
    public String picFrameUrl; // 头像框
    public String picUrl;
    public String userNo;
    public long providerCompanyId;
    public String userName;
    public List<String> storeNames;

    public int unfinishedCount;
    public int finishWorkCount;
    public double serviceScore;
    public List<String> categoryCodeNames;

    /**
     * Ints here, whereas TaskCountRespModel carries the same counters as Strings, so copying
     * between them needs conversion.
     */
    public int currentDayFinshedCount;
    public int currentDayTakedCount;
    public int currentMonthFinshedCount;

    public double completeRate;


}
