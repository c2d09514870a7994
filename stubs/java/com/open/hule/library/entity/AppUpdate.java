/* Stand-in for the AppUpdate library's settings object (not served): what an update dialog shows
   and downloads. Only the members the app calls. */
package com.open.hule.library.entity;

import java.io.Serializable;

public class AppUpdate implements Serializable {
    private String newVersionUrl;
    private String newVersionCode;
    private int updateResourceId;
    private int updateTitle;
    private int updateContentTitle;
    private String updateInfo;
    private boolean isSilentMode;
    private int forceUpdate;

    public String getNewVersionUrl() {
        return newVersionUrl;
    }

    public String getNewVersionCode() {
        return newVersionCode;
    }

    public int getUpdateResourceId() {
        return updateResourceId;
    }

    public int getUpdateTitle() {
        return updateTitle;
    }

    public int getUpdateContentTitle() {
        return updateContentTitle;
    }

    public String getUpdateInfo() {
        return updateInfo;
    }

    public boolean getIsSilentMode() {
        return isSilentMode;
    }

    public int getForceUpdate() {
        return forceUpdate;
    }

    public static class Builder {
        private final AppUpdate update = new AppUpdate();

        public Builder newVersionUrl(String url) {
            update.newVersionUrl = url;
            return this;
        }

        public Builder newVersionCode(String versionName) {
            update.newVersionCode = versionName;
            return this;
        }

        public Builder updateResourceId(int layoutRes) {
            update.updateResourceId = layoutRes;
            return this;
        }

        public Builder updateTitle(int titleRes) {
            update.updateTitle = titleRes;
            return this;
        }

        public Builder updateContentTitle(int titleRes) {
            update.updateContentTitle = titleRes;
            return this;
        }

        public Builder updateInfo(String info) {
            update.updateInfo = info;
            return this;
        }

        public Builder isSilentMode(boolean silent) {
            update.isSilentMode = silent;
            return this;
        }

        public Builder forceUpdate(int force) {
            update.forceUpdate = force;
            return this;
        }

        public AppUpdate build() {
            return update;
        }
    }
}
