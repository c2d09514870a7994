/*
 * Holds a task number with a destination's coordinates and its province, city and area, all as
 * strings.
 */
package com.telrirex.vas.lib.module.v2.order.model;

public class LocationReqModel {

    public String taskNo;
    public String destination;
    public String latitude;
    public String longitude;
    public String province;
    public String city;
    public String area;
}
