/*
 * Pushed task notice: category, car, task and order identifiers with statuses, an address, a
 * description and content, plus two long times and a voice count.
 */
package com.telrirex.vas.lib.module.v2.home.model;

public class PushDataModel {

    public String cateGoryCode;
    public String categoryCodeName;
    public String carNo;
    public String taskNo;
    public String orderNo;
    public String taskStatus;
    public long showTime;

    public int voiceCount;

    public String orderStatus;

    public String contactAddress;

    public long dispatchTime;

    public String productCategoryDesc;

    public String content;
}
