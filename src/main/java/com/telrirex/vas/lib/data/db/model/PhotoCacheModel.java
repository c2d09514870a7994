/*
 * A LitePal-persisted key-value cache entry tied to a user, with creation, expiry and minimum-save
 * times and three spare text fields. The class only stores and returns these values through plain
 * getters and setters; it applies no expiry or save-time rule itself, so any such check must be
 * done by the code that reads the times.
 */
package com.telrirex.vas.lib.data.db.model;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

public class PhotoCacheModel extends LitePalSupport {

    /**
     * Unique column, so the table cannot hold two rows with the same key; callers updating an
     * entry must reuse the existing row rather than save a new one.
     */
    @Column(unique = true)
    private String key;
    /**
     * The cached content is a single string, so structured data has to be turned into text by the
     * caller.
     */
    private String value;
    private String userId;

    /**
     * These three long fields default to 0 when never set; the unit is whatever the callers write.
     */
    private long createTime;
    private long expireTime;
    private long minSaveTime;

    private String ext1;
    private String ext2;
    private String ext3;


    public long getCreateTime() {
        return createTime;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public String getExt1() {
        return ext1;
    }

    public String getExt2() {
        return ext2;
    }

    public String getExt3() {
        return ext3;
    }

    public String getKey() {
        return key;
    }

    public long getMinSaveTime() {
        return minSaveTime;
    }

    public String getUserId() {
        return userId;
    }

    public String getValue() {
        return value;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setExt1(String ext1) {
        this.ext1 = ext1;
    }

    public void setExt2(String ext2) {
        this.ext2 = ext2;
    }

    public void setExt3(String ext3) {
        this.ext3 = ext3;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setMinSaveTime(long minSaveTime) {
        this.minSaveTime = minSaveTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        // The output is labelled DataBean, not the class name, and includes value, so logs show
        // the cached content.
        return "DataBean{" +
                "key='" + key + '\'' +
                ", value='" + value + '\'' +
                ", userId='" + userId + '\'' +
                ", createTime=" + createTime +
                ", expireTime=" + expireTime +
                ", minSaveTime=" + minSaveTime +
                ", ext1='" + ext1 + '\'' +
                ", ext2='" + ext2 + '\'' +
                ", ext3='" + ext3 + '\'' +
                '}';
    }

}
