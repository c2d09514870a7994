/*
 * Wraps an order and month statistics as one row of a multi-type list, with the public type field
 * driving getItemType. It can travel through a Parcel, whose format carries only the type int.
 */
package com.telrirex.vas.lib.module.v2.order.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MyOrderV2ShowModel implements MultiItemEntity, Parcelable {

    public int type;
    public final static int TYPE_FIRST = 1;
    public final static int TYPE_SECOND = 2;

    @Override
    public int describeContents() {
        return 0;
    }

    public OrderInfoModel orderInfoModel;
    public MyOrderResModel.StatsInfoModel statsInfoModel;
    public MyOrderV2ShowModel(int type) {
        this.type = type;
    }
    @Override
    public int getItemType() {
        return type;
    }

    /**
     * Parcelable requires this field; it rebuilds instances through the protected Parcel
     * constructor.
     */
    public static final Creator<MyOrderV2ShowModel> CREATOR = new Creator<MyOrderV2ShowModel>() {
        @Override
        public MyOrderV2ShowModel createFromParcel(Parcel source) {
            return new MyOrderV2ShowModel(source);
        }

        @Override
        public MyOrderV2ShowModel[] newArray(int size) {
            return new MyOrderV2ShowModel[size];
        }
    };

    /**
     * Writes exactly one int, and the Parcel constructor reads exactly that int back, so the two
     * must change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
    }

    protected MyOrderV2ShowModel(Parcel in) {
        this.type = in.readInt();
    }
}
