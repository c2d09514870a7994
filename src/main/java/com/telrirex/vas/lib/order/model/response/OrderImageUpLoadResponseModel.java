/*
 * Upload response that pairs the access URL with the picture id; both are set in the constructor.
 */
package com.telrirex.vas.lib.order.model.response;

public class OrderImageUpLoadResponseModel {

    public String accessUrl;
    public String picId;

    public OrderImageUpLoadResponseModel(String accessUrl, String picId) {
        this.accessUrl = accessUrl;
        this.picId = picId;
    }
}
