/*
 * Parcelable description of one video file: its source and stored names, its length as text, file
 * and frame URLs, upload status and three flags. writeToParcel and the Parcel constructor share
 * one fixed order of ten values, and CREATOR rebuilds instances from a Parcel for Intents or
 * Bundles.
 */
package com.telrirex.vas.lib.camerax.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ResVideo implements Parcelable {

    public String type;
    public String orginFileName;
    public String yunFileName;
    /**
     * The length is kept as a String here, so it is written and read with writeString rather than
     * writeLong.
     */
    public String fileLength;
    public String fileUrl;
    public String frameUrl;
    /**
     * A new video starts with status 1, and the parcel carries whatever value is current.
     */
    public int uploadStatus = 1;
    public boolean isLast;
    public boolean isLoal;
    public boolean isNonRequired;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeString(this.orginFileName);
        dest.writeString(this.yunFileName);
        dest.writeString(this.fileLength);
        dest.writeString(this.fileUrl);
        dest.writeString(this.frameUrl);
        dest.writeInt(this.uploadStatus);
        // Each boolean becomes one byte, 1 or 0, and reads back as true for any non-zero byte.
        dest.writeByte(this.isLast ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isLoal ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isNonRequired ? (byte) 1 : (byte) 0);
    }

    public ResVideo() {
    }

    protected ResVideo(Parcel in) {
        this.type = in.readString();
        this.orginFileName = in.readString();
        this.yunFileName = in.readString();
        this.fileLength = in.readString();
        this.fileUrl = in.readString();
        this.frameUrl = in.readString();
        this.uploadStatus = in.readInt();
        this.isLast = in.readByte() != 0;
        this.isLoal = in.readByte() != 0;
        this.isNonRequired = in.readByte() != 0;
    }

    public static final Parcelable.Creator<ResVideo> CREATOR = new Parcelable.Creator<ResVideo>() {
        @Override
        public ResVideo createFromParcel(Parcel source) {
            return new ResVideo(source);
        }

        @Override
        public ResVideo[] newArray(int size) {
            return new ResVideo[size];
        }
    };
}
