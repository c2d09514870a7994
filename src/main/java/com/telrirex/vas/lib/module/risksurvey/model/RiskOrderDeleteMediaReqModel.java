/*
 * Plain request body naming one media item by order, category, file name, type and OSS paths.
 */
package com.telrirex.vas.lib.module.risksurvey.model;

public class RiskOrderDeleteMediaReqModel {
    public String categoryCode;
    public String fileName;
    public String fileType;
    public String framePath;
    public String orderNo;
    public String ossPath;

}
