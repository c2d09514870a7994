package com.telrirex.vas.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Task data passed between screens as a Parcelable.
 */
public class GrabOrderModel implements Parcelable {
    /**
     * Parcelable does not use this field; it only matters for Java serialization.
     */
    private static final long serialVersionUID = 1L;

    private int taskId;
    private String workAddress;
    private String longtitude;
    private String latitude;
    private String virtualNumber;
    /**
     * These three fields are public and also have accessors; callPhoneTxt has no accessor.
     */
    public boolean target;
    public boolean edit;
    public String callPhoneTxt;

    public String getLatitude() {
        return latitude;
    }

    public String getLongtitude() {
        return longtitude;
    }

    public int getTaskId() {
        return taskId;
    }

    public String getVirtualNumber() {
        return virtualNumber;
    }

    public String getWorkAddress() {
        return workAddress;
    }

    public boolean isEdit() {
        return edit;
    }

    public boolean isTarget() {
        return target;
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongtitude(String longtitude) {
        this.longtitude = longtitude;
    }

    public void setTarget(boolean target) {
        this.target = target;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public void setVirtualNumber(String virtualNumber) {
        this.virtualNumber = virtualNumber;
    }

    public void setWorkAddress(String workAddress) {
        this.workAddress = workAddress;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the Parcel constructor exactly; changing one side alone
        // shifts every later read.
        dest.writeInt(this.taskId);
        dest.writeString(this.workAddress);
        dest.writeString(this.longtitude);
        dest.writeString(this.latitude);
        dest.writeString(this.virtualNumber);
        // Booleans travel as one byte each: 1 for true, 0 for false.
        dest.writeByte(this.target ? (byte) 1 : (byte) 0);
        dest.writeByte(this.edit ? (byte) 1 : (byte) 0);
        dest.writeString(this.callPhoneTxt);
    }

    public GrabOrderModel() {
    }

    protected GrabOrderModel(Parcel in) {
        this.taskId = in.readInt();
        this.workAddress = in.readString();
        this.longtitude = in.readString();
        this.latitude = in.readString();
        this.virtualNumber = in.readString();
        // Any nonzero byte reads back as true.
        this.target = in.readByte() != 0;
        this.edit = in.readByte() != 0;
        this.callPhoneTxt = in.readString();
    }

    public static final Parcelable.Creator<GrabOrderModel> CREATOR = new Parcelable.Creator<GrabOrderModel>() {
        @Override
        public GrabOrderModel createFromParcel(Parcel source) {
            return new GrabOrderModel(source);
        }

        @Override
        public GrabOrderModel[] newArray(int size) {
            return new GrabOrderModel[size];
        }
    };
}
