/*
 * Person record with a name, two int status codes, a mobile number and a long online time.
 */
package com.telrirex.vas.lib.module.v2.dispatchorder.model;

public class ServicerModel {

    public String name;

    public int workStatus;

    public int appStatus;

    public String mobile;

    public long onlineTime;
}
