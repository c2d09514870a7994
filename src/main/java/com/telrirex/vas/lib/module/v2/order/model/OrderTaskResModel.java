/*
 * Holds the operator's and the customer's signature image ids as strings.
 */
package com.telrirex.vas.lib.module.v2.order.model;

public class OrderTaskResModel {

    public String operatorSignImgId;
    public String customerSignImgId;
}
