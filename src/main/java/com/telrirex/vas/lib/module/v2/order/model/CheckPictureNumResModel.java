/*
 * Holds two picture counts: how many are required and the total.
 */
package com.telrirex.vas.lib.module.v2.order.model;

public class CheckPictureNumResModel {

    public int requiredNum;
    public int total;
}
