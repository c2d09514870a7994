/*
 * Holds the access URL and the picture id for one uploaded file.
 */
package com.telrirex.vas.lib.module.v2.order.model;

public class FileUploadResModel {

    public String accessUrl;
    public String picId;
}
