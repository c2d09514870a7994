/*
 * Holds an address, its coordinates and watermark data; userName and userPhone start as empty
 * strings, not null.
 */
package com.telrirex.vas.lib.order.model;

public class LocationModel {

    public String address;
    public String province;
    public String city;
    public double latitude;
    public double longitude;
    public String userName = "";
    public String userPhone = "";
    public String watermarkTime;

}
