package com.telrirex.vas.model;

/**
 * Plain holder for a resolved position and its address parts; the strings may be null and toString
 * prints them as "null".
 */
public class LocationModel {
    public double latitude;
    public double longitude;
    public String addrStr;
    public String province;
    public String city;
    public String area;
    public String street;
    public String buildingName;

    @Override
    public String toString() {
        return "LocationModel{" +
                "latitude=" + latitude +
                ", longitude=" + longitude +
                ", addrStr='" + addrStr + '\'' +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", area='" + area + '\'' +
                ", street='" + street + '\'' +
                ", buildingName='" + buildingName + '\'' +
                '}';
    }
}
