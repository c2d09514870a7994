/*
 * Request carrying the enable flag as a string, either ENABLE 1 or DIS_ENABLE 2.
 */
package com.telrirex.vas.lib.module.v2.home.model;

public class GpsRequestModel {
    /* 可用*/
   public static final String ENABLE="1";
   public static final String DIS_ENABLE="2";
   public String enable;
}
