/*
 * Profile record in which appStatus is a String, unlike the int appStatus in ServicerModel.
 */
package com.telrirex.vas.lib.module.v2.dispatchorder.model;

public class User {

    public String name;
    public int age;
    public String phone;
    public String portrait;
    public long time;
    public String appStatus;
    public String appTodayStatus;
}
