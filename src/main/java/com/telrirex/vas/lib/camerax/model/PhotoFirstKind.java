/*
 * Two-level category model. A first-level kind carries a name, code, description, example image
 * and a list of second-level kinds. Each second-level kind describes one capture slot with counts,
 * URLs, flags, and its captured photoItems and videos. Both levels are Parcelable, so the tree can
 * travel in Intents or Bundles: the outer writeToParcel hands each child to
 * PhotoSecondKind.writeToParcel via writeTypedList and reads the children back through their
 * CREATOR. PhotoSecondKind also implements NamedItem, so list code can show it by getName.
 */
package com.telrirex.vas.lib.camerax.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import library.NamedItem;

public class PhotoFirstKind implements Parcelable {

    public String primaryName;
    public String primaryCode;
    public String photographDesc;
    public String photographExampleUrl;
    public List<PhotoSecondKind> secondary = new ArrayList<>();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.primaryName);
        dest.writeString(this.primaryCode);
        dest.writeString(this.photographDesc);
        // secondary is written before photographExampleUrl, out of declaration order. The Parcel
        // constructor reads in the same order, and both must change together or every later field
        // shifts.
        dest.writeTypedList(this.secondary);
        dest.writeString(this.photographExampleUrl);
    }

    public PhotoFirstKind() {
    }

    protected PhotoFirstKind(Parcel in) {
        this.primaryName = in.readString();
        this.primaryCode = in.readString();
        this.photographDesc = in.readString();
        // createTypedArrayList returns a new list that replaces the initializer's empty one. A
        // null list written by writeTypedList reads back as null.
        this.secondary = in.createTypedArrayList(PhotoSecondKind.CREATOR);
        this.photographExampleUrl = in.readString();
    }

    public static final Creator<PhotoFirstKind> CREATOR = new Creator<PhotoFirstKind>() {
        @Override
        public PhotoFirstKind createFromParcel(Parcel source) {
            return new PhotoFirstKind(source);
        }

        @Override
        public PhotoFirstKind[] newArray(int size) {
            return new PhotoFirstKind[size];
        }
    };

    public static class PhotoSecondKind implements Parcelable, NamedItem {

        public String fileType = "image";
        public String categoryCode;
        public String typeName;
        public int    requiredNum;
        public int    maxNum;
        public String backgroundUrl;
        /**
         * exampleUrl starts as a fixed remote image address, so a slot built with the no-arg
         * constructor has a non-null example URL.
         */
        public String exampleUrl = "https://img1.baidu.com/it/u=36768519,4233001391&fm=26&fmt=auto";
        public boolean isSelected;
        public boolean isWorkingSpacePic;
        public String parentCode;
        public boolean hasSysPic;
        public String pictureType;
        public String captureMode="both";//both 图片和视频 photo 照片 video 视频
        public List<PhotoItem> photoItems = new ArrayList<>();
        public List<ResVideo> videos;

        public String instruction;

        public PhotoSecondKind(){}

        /**
         * Returns a new blank slot with only the field defaults set, typed as NamedItem.
         */
        public NamedItem createEmpty() {
            return new PhotoSecondKind();
        }

        @Override
        public String getName() {
            // A null typeName yields a single space rather than null, so callers that show or
            // measure the name never receive null.
            return typeName == null ? " " : typeName;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.fileType);
            dest.writeString(this.categoryCode);
            dest.writeString(this.typeName);
            dest.writeInt(this.requiredNum);
            dest.writeInt(this.maxNum);
            dest.writeString(this.backgroundUrl);
            dest.writeString(this.exampleUrl);
            // Booleans go out as one byte, 1 for true and 0 for false. The reader treats any
            // non-zero byte as true.
            dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
            dest.writeString(this.pictureType);
            dest.writeByte(this.isWorkingSpacePic ? (byte) 1 : (byte) 0);
            dest.writeString(this.parentCode);
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them. Reordering either side
         * misaligns every read after it.
         */
        protected PhotoSecondKind(Parcel in) {
            this.fileType = in.readString();
            this.categoryCode = in.readString();
            this.typeName = in.readString();
            this.requiredNum = in.readInt();
            this.maxNum = in.readInt();
            this.backgroundUrl = in.readString();
            this.exampleUrl = in.readString();
            this.isSelected = in.readByte() != 0;
            this.pictureType = in.readString();
            this.isWorkingSpacePic = in.readByte() != 0;
            this.parentCode = in.readString();
        }
        public static final Creator<PhotoSecondKind> CREATOR = new Creator<PhotoSecondKind>() {
            @Override
            public PhotoSecondKind createFromParcel(Parcel source) {
                return new PhotoSecondKind(source);
            }

            @Override
            public PhotoSecondKind[] newArray(int size) {
                return new PhotoSecondKind[size];
            }
        };
    }
}
