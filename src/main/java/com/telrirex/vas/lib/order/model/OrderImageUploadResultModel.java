/*
 * Upload result for one image: section index, ids, access URL and upload status string.
 */
package com.telrirex.vas.lib.order.model;

public class OrderImageUploadResultModel {

    public int sectionIndex;
    public int id;
    public String imgId;
    public String imgType;
    public String imageName;
    public String accessUrl;
    public String uploadStatus;

}
