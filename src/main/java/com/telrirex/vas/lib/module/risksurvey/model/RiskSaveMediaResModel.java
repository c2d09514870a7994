/*
 * One saved media record returned by the backend. UploadImageService copies url, frameUrl, ossPath
 * and id from the first record onto the PhotoItem and reads no other field.
 */
package com.telrirex.vas.lib.module.risksurvey.model;

public class RiskSaveMediaResModel {
    /**
     * 媒体分类编码
     */
    public String categoryCode;
    /**
     * 创建时间
     */
    public String createTime;
    /**
     * 文件名称
     */
    public String fileName;
    /**
     * 文件类型
     */
    public String fileType;
    /**
     * id
     */
    public String id;
    /**
     * oss地址
     */
    public String ossPath;
    /**
     * 文件上传来源
     */
    public String uploadFrom;
    /**
     * 访问地址
     */
    public String url;

    public String frameUrl;
    public String frameId;
    public String framePath;

    public String pictureType;


}
