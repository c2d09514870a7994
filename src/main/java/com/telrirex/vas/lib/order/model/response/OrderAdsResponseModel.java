/*
 * Ad entry with an image URL and a detail URL. It is Parcelable so it can be written into a Parcel
 * and rebuilt by CREATOR.
 */
package com.telrirex.vas.lib.order.model.response;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderAdsResponseModel implements Parcelable {

    public String imgUrl;
    public String detailUrl;

    /**
     * Reads imgUrl then detailUrl, the same order writeToParcel writes them; changing the order in
     * only one of the two places would swap the values.
     */
    protected OrderAdsResponseModel(Parcel in) {
        imgUrl = in.readString();
        detailUrl = in.readString();
    }

    /**
     * Static creator the framework calls to rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<OrderAdsResponseModel> CREATOR = new Creator<OrderAdsResponseModel>() {
        @Override
        public OrderAdsResponseModel createFromParcel(Parcel in) {
            return new OrderAdsResponseModel(in);
        }

        @Override
        public OrderAdsResponseModel[] newArray(int size) {
            return new OrderAdsResponseModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imgUrl);
        dest.writeString(detailUrl);
    }
}
