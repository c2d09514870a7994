/*
 * Record for one captured or uploaded media file tied to an order. It is stored locally through
 * LitePal and passed between components as a Parcelable. Its public fields serve as LitePal
 * columns, with id marked unique, and they carry paths, URLs, upload state and marker flags.
 * writeToParcel and the Parcel constructor define one field order that both must keep, and the
 * nullable Long id is sent after a presence byte.
 */
package com.telrirex.vas.lib.camerax.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

@SuppressWarnings("all")
public class PhotoItem extends LitePalSupport implements Parcelable {

    /**
     * id is a boxed Long so an unsaved item can have no id, and the parcel code keeps that null
     * distinct from zero.
     */
    @Column(unique = true)
    public Long id;//auto
    public String orderNo;
    public String mId;
    public String picId;
    public String fileName;
    public String categoryCode;
    public String typeName;
    public String url;
    public String fileType;
    public String framePath;
    public String frameUrl;
    public String ossPath;
    /**
     * A new item starts with upload status 1, and the parcel carries it as an int.
     */
    public int uploadStatus = 1;
    public boolean isLocal = false;
    public boolean isTaskFinish = false;
    public String pictureType;
    public String parentPrimaryCode;
    public String uploadFrom;//上传来源
    public String accessUrl;
    public String virtualMarkTime;//记录合成图片时间
    public boolean isTemple = false;
    public boolean isLast = false;
    public boolean picHasWaterMark;//图片是否已有水印
    public String nextFileUrl ;
    //应用外上传不需要水印标记
    public boolean albumNoMarkUpload = false;

    public PhotoItem() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mId);
        dest.writeString(this.fileName);
        dest.writeString(this.categoryCode);
        dest.writeString(this.typeName);
        dest.writeString(this.url);
        dest.writeString(this.fileType);
        dest.writeString(this.framePath);
        dest.writeString(this.frameUrl);
        dest.writeString(this.ossPath);
        dest.writeString(this.accessUrl);
        // A presence byte comes before id. A null id writes only 0, while an id of 42 writes 1 and
        // then 42L, so the reader knows whether a long follows.
        if (this.id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.id);
        }
        dest.writeString(this.orderNo);
        dest.writeInt(this.uploadStatus);
        dest.writeByte(this.isLocal ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isTaskFinish ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isTemple ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isLast ? (byte) 1 : (byte) 0);
        dest.writeString(this.pictureType);
        dest.writeString(this.virtualMarkTime);
        dest.writeString(this.nextFileUrl);
        dest.writeString(this.parentPrimaryCode);
        dest.writeString(this.uploadFrom);
        // albumNoMarkUpload and picHasWaterMark close the parcel in this order, matching the last
        // two reads below.
        dest.writeByte(this.albumNoMarkUpload ? (byte) 1 : (byte) 0);
        dest.writeByte(this.picHasWaterMark ? (byte) 1 : (byte) 0);
    }

    /**
     * Mirror of writeToParcel. Each read must match the write at the same position, because Parcel
     * stores values without names.
     */
    protected PhotoItem(Parcel in) {
        this.mId = in.readString();
        this.fileName = in.readString();
        this.categoryCode = in.readString();
        this.typeName = in.readString();
        this.url = in.readString();
        this.fileType = in.readString();
        this.framePath = in.readString();
        this.frameUrl = in.readString();
        this.ossPath = in.readString();
        this.accessUrl = in.readString();
        // Byte 0 means no id was written, so no long is read; any other byte is followed by the
        // id.
        if (in.readByte() == 0) {
            this.id = null;
        } else {
            this.id = in.readLong();
        }
        this.orderNo = in.readString();
        this.uploadStatus = in.readInt();
        this.isLocal = in.readByte() != 0;
        this.isTaskFinish = in.readByte() != 0;
        this.isTemple = in.readByte() != 0;
        this.isLast = in.readByte() != 0;
        this.pictureType = in.readString();
        this.virtualMarkTime = in.readString();
        this.nextFileUrl = in.readString();
        this.parentPrimaryCode = in.readString();
        this.uploadFrom = in.readString();
        this.albumNoMarkUpload = in.readByte() != 0;
        this.picHasWaterMark = in.readByte() != 0;
    }

    public static final Creator<PhotoItem> CREATOR = new Creator<PhotoItem>() {
        @Override
        public PhotoItem createFromParcel(Parcel source) {
            return new PhotoItem(source);
        }

        @Override
        public PhotoItem[] newArray(int size) {
            return new PhotoItem[size];
        }
    };
}
