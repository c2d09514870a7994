/*
 * Plain holder of two string fields, picId and accessUrl.
 */
package com.telrirex.vas.lib.camerax.model;

@SuppressWarnings("all")
public class ResData {
    public String picId;
    public String accessUrl;
}
