/*
 * String constants for an image's upload state, stored in fields such as
 * OrderMaterialImageModel.mImageUpLoadStatus.
 */
package com.telrirex.vas.lib.order.model;

public class ImageUpLoadStatusModel {
    /*准备*/
    public static final String READY = "READY";
    /*上传中*/
    public static final String UPLOADING = "UPLOADING";
    /*上传失败*/
    public static final String FAIL = "FAIL";
    /*上传成功*/
    public static final String SUCCESS = "SUCCESS";
}
