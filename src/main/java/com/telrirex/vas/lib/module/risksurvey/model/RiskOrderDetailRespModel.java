/*
 * Holds one order's detail fields as public strings and makes them Parcelable, so an instance can
 * be passed between Android components. writeToParcel writes the fields in a fixed order, and the
 * Parcel constructor, reached through CREATOR, reads them back in that same order. A field added
 * to one side must be added at the same position on the other, or every later value shifts.
 */
package com.telrirex.vas.lib.module.risksurvey.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RiskOrderDetailRespModel implements Parcelable {
    /**
     * Android looks up this public static CREATOR to rebuild instances; createFromParcel delegates
     * to the protected constructor, and newArray returns an array of nulls.
     */
    public static final Creator<RiskOrderDetailRespModel> CREATOR = new Creator<RiskOrderDetailRespModel>() {
        @Override
        public RiskOrderDetailRespModel createFromParcel(Parcel in) {
            return new RiskOrderDetailRespModel(in);
        }

        @Override
        public RiskOrderDetailRespModel[] newArray(int size) {
            return new RiskOrderDetailRespModel[size];
        }
    };
    public String appointmentTime;
    public String area;
    public String city;
    public String contactAddress;
    public String contactName;
    public String contactPhone;
    public String createTime;
    /**
     * Latitude and longitude are strings here, unlike the doubles in UpdateTimeReqModel, so
     * callers must parse them before doing arithmetic.
     */
    public String latitude;
    public String location;
    public String longitude;
    public String orderNo;
    public String orderStatus;
    public String productCode;
    public String productName;
    public String province;
    public String taskNo;
    public String taskStatus;
    public String taskStatusDesc;
    public String orderStatusDesc;

    public String workerName;

    /**
     * Leaves every field null, for code that fills the fields itself.
     */
    public RiskOrderDetailRespModel() {
    }

    protected RiskOrderDetailRespModel(Parcel in) {
        appointmentTime = in.readString();
        area = in.readString();
        city = in.readString();
        contactAddress = in.readString();
        contactName = in.readString();
        contactPhone = in.readString();
        createTime = in.readString();
        latitude = in.readString();
        location = in.readString();
        longitude = in.readString();
        orderNo = in.readString();
        orderStatus = in.readString();
        productCode = in.readString();
        productName = in.readString();
        province = in.readString();
        taskNo = in.readString();
        taskStatus = in.readString();
        taskStatusDesc = in.readString();
        orderStatusDesc = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(appointmentTime);
        parcel.writeString(area);
        parcel.writeString(city);
        parcel.writeString(contactAddress);
        parcel.writeString(contactName);
        parcel.writeString(contactPhone);
        parcel.writeString(createTime);
        parcel.writeString(latitude);
        parcel.writeString(location);
        parcel.writeString(longitude);
        parcel.writeString(orderNo);
        parcel.writeString(orderStatus);
        parcel.writeString(productCode);
        parcel.writeString(productName);
        parcel.writeString(province);
        parcel.writeString(taskNo);
        parcel.writeString(taskStatus);
        parcel.writeString(taskStatusDesc);
        parcel.writeString(orderStatusDesc);
    }
}
