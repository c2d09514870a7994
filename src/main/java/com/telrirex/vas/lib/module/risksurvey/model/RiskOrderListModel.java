/*
 * Holds a smaller set of order fields than RiskOrderDetailRespModel, all strings, and makes them
 * Parcelable. The protected constructor, used by CREATOR, reads the fields in exactly the order
 * writeToParcel writes them.
 */
package com.telrirex.vas.lib.module.risksurvey.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RiskOrderListModel implements Parcelable {
    public String area;

    public String city;

    public String contactAddress;

    public String location;

    public String orderNo;

    public String orderStatus;

    public String orderStatusDesc;

    public String productCode;

    public String productName;

    public String province;

    public String taskNo;

    public String taskStatus;

    public String createTime;

    /**
     * This is the only declared constructor, so code in this package or in a subclass needs a
     * Parcel to build one with new.
     */
    protected RiskOrderListModel(Parcel in) {
        area = in.readString();
        city = in.readString();
        contactAddress = in.readString();
        location = in.readString();
        orderNo = in.readString();
        orderStatus = in.readString();
        orderStatusDesc = in.readString();
        productCode = in.readString();
        productName = in.readString();
        province = in.readString();
        taskNo = in.readString();
        taskStatus = in.readString();
        createTime = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(area);
        dest.writeString(city);
        dest.writeString(contactAddress);
        dest.writeString(location);
        dest.writeString(orderNo);
        dest.writeString(orderStatus);
        dest.writeString(orderStatusDesc);
        dest.writeString(productCode);
        dest.writeString(productName);
        dest.writeString(province);
        dest.writeString(taskNo);
        dest.writeString(taskStatus);
        dest.writeString(createTime);
    }

    /**
     * The required public static CREATOR; newArray returns an array of nulls of the requested
     * size.
     */
    public static final Creator<RiskOrderListModel> CREATOR = new Creator<RiskOrderListModel>() {
        @Override
        public RiskOrderListModel createFromParcel(Parcel in) {
            return new RiskOrderListModel(in);
        }

        @Override
        public RiskOrderListModel[] newArray(int size) {
            return new RiskOrderListModel[size];
        }
    };
}
