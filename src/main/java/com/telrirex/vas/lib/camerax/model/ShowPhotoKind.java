/*
 * List entry for a multi-type RecyclerView adapter. type is fixed at construction and returned by
 * getItemType to pick the row layout. The entry points to a first-level kind, a second-level kind,
 * or both. It is Parcelable, so the list can be saved or passed, with the two kinds written as
 * nested parcelables.
 */
package com.telrirex.vas.lib.camerax.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ShowPhotoKind implements MultiItemEntity, Parcelable {

    /**
     * Row types 1 to 5 reach the adapter through getItemType; nothing here checks that type is one
     * of them.
     */
    public final static int TYPE_FIRST = 1;
    public final static int TYPE_SECOND = 2;
    public final static int TYPE_THRID = 3;
    public final static int TYPE_FOUR = 4;
    public final static int TYPE_FIVE = 5;

    public PhotoFirstKind photoFirstKind;
    public PhotoFirstKind.PhotoSecondKind photoSecondKind;
    public boolean isFinishTask = false;
    public String kdOrderNo;
    public int type;

    public ShowPhotoKind(int type) {
        this.type = type;
    }

    @Override
    public int getItemType() {
        return type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        // writeParcelable stores the class name before the contents and accepts null, so an entry
        // holding only one kind still round-trips with the other as null.
        dest.writeParcelable(this.photoFirstKind, flags);
        dest.writeParcelable(this.photoSecondKind, flags);
        dest.writeByte(this.isFinishTask ? (byte) 1 : (byte) 0);
        dest.writeString(this.kdOrderNo);
    }

    protected ShowPhotoKind(Parcel in) {
        this.type = in.readInt();
        // Each nested read uses that class's loader so the stored class name can be resolved.
        this.photoFirstKind = in.readParcelable(PhotoFirstKind.class.getClassLoader());
        this.photoSecondKind = in.readParcelable(PhotoFirstKind.PhotoSecondKind.class.getClassLoader());
        this.isFinishTask = in.readByte() != 0;
        this.kdOrderNo = in.readString();
    }

    public static final Creator<ShowPhotoKind> CREATOR = new Creator<ShowPhotoKind>() {
        @Override
        public ShowPhotoKind createFromParcel(Parcel source) {
            return new ShowPhotoKind(source);
        }

        @Override
        public ShowPhotoKind[] newArray(int size) {
            return new ShowPhotoKind[size];
        }
    };
}
