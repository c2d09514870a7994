/*
 * Event carrying a new picture URL.
 */
package com.telrirex.vas.lib.module.v2.me.model.event;

public class RefreshPersonImageModel {

    public String picUrl;

}
