/*
 * Request body for an order query, with int constants and picture-type string constants declared
 * alongside its fields.
 */
package com.telrirex.vas.lib.module.risksurvey.model;

public class RiskOrderDetailReqModel {

    public String orderNo;

    public int requestType;
    public static final int Request_TYPE_1 = 1;
    public static final int Request_TYPE_2 = 2;
    /**
     * pictureTypes is an array, so one request can carry several type strings; it stays null until
     * set.
     */
    public String[] pictureTypes;
    public static final String PICTURE_TYPE_H5_CURRENT = "PICTURE_TYPE_H5_CURRENT";
    public static final String PICTURE_TYPE_H5_FINISH = "PICTURE_TYPE_H5_FINISH"; // 已完成
    public static final String PICTURE_TYPE_010 = "010";
    public static final String PICTURE_TYPE_H5_EMPTY = "PICTURE_TYPE_H5_EMPTY"; // 空单
    public int useTraceCar;

}
