/*
 * Request body describing one uploaded media file for the save call. UploadImageService fills only
 * the order, category, name, OSS paths, type and uploadFrom. The remaining fields keep their
 * defaults of null, false or 0.0.
 */
package com.telrirex.vas.lib.module.risksurvey.model;

public class RiskSaveMediaReqModel {

    public String fileId;

    public String realPicFileId;

    /**
     * 文件类型
     */
    public String fileType;
    /**
     * 媒体分类编码
     */
    public String categoryCode;
    /**
     * oss地址
     */
    public String ossPath;
    /**
     * 帧文件oss地址
     */
    public String framePath;
    /**
     * 文件名称
     */
    public String fileName;
    /**
     * 订单号
     */
    public String orderNo;

    public boolean albumNoMarkUpload;
    /**
     * 文件上传来源
     */
    public String uploadFrom;

    public String photoType;

    public String watermarkTime;

    public double watermarkLongitude;

    public double watermarkLatitude;

    public String watermarkAddress;

    public double takeLongitude;

    public double takeLatitude;

    public String takeLocaltion;
    public String virtualMarkTime;

    public String pictureType;

}
