/*
 * Response listing customer images, each reduced to a single image URL.
 */
package com.telrirex.vas.lib.order.model.response;

import java.util.List;

public class OrderCustomerImagesResponseModel {


    public List<OrderCustomerImagesModel> list;

    public static class OrderCustomerImagesModel {
        public String imgUrl;
    }
}
