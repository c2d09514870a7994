/*
 * One extra-cost option with type, description and price. Its id, product-extra id and count are
 * boxed and may be null.
 */
package com.telrirex.vas.lib.order.model.response;

public class OrderOtherPriceOptionModel {

    public Integer id;
    public String costType;
    public String costDesc;
    public double price;
    public Integer productExtraId;
    public Integer count;

    /**
     * Boxed fields print as null when absent, for example id=null, and the two string fields are
     * single-quoted.
     */
    @Override
    public String toString() {
        return "OrderOtherPriceOptionModel{" +
                "id=" + id +
                ", costType='" + costType + '\'' +
                ", costDesc='" + costDesc + '\'' +
                ", price=" + price +
                ", productExtraId=" + productExtraId +
                ", count=" + count +
                '}';
    }
}
