/*
 * Upload result with an access URL and a picture id.
 */
package com.telrirex.vas.lib.module.v2.me.model;

public class ImageUploadResModel {

    public String accessUrl;

    public String picId;
}
