/*
 * Plain data holder for a new app version's code, name, download address, description and
 * force-update flag.
 */
package com.telrirex.vas.lib.module.common.update;

public class AppVersionModel {

    public long versionCode;    // 新版本版本号
    public String downloadUrl;  // 新版本下载地址

    public String versionName;    // 新版本版本名

    public int force;             // 强制更新

    public String versionDesc;    // 版本描述

}
