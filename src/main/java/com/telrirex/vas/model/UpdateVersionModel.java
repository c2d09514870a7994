package com.telrirex.vas.model;

/**
 * Version info checked against the installed app; force holds the update-policy flag as an int.
 */
public class UpdateVersionModel {
    public long versionCode;
    public String versionName;
    public String versionDesc;
    public String downloadUrl;
    public int force;
}
