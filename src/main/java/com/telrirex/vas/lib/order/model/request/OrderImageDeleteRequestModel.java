/*
 * Request carrying one image id, copied from the constructor argument img_id.
 */
package com.telrirex.vas.lib.order.model.request;

public class OrderImageDeleteRequestModel {

    public int id;

    public OrderImageDeleteRequestModel(int img_id) {

        this.id = img_id;
    }
}
