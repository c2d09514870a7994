/*
 * A named fee value with a deduction flag. It is Parcelable so that OrderInfoResponseModel can
 * write a list of these inside its own parcel.
 */
package com.telrirex.vas.lib.order.model.response;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderFeedCostModel implements Parcelable {
    public String name;
    public String value;
    public boolean rightDeductFee;

    /**
     * The no-arg constructor leaves name and value null and the flag false, for code that fills
     * the fields directly.
     */
    public OrderFeedCostModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.value);
        // The flag is written as one byte, 1 or 0; the reader treats any nonzero byte as true.
        dest.writeByte(this.rightDeductFee ? (byte) 1 : (byte) 0);
    }

    /**
     * Must read name, value and the flag byte in exactly the order writeToParcel writes them, or
     * later values shift into the wrong fields.
     */
    protected OrderFeedCostModel(Parcel in) {
        this.name = in.readString();
        this.value = in.readString();
        this.rightDeductFee = in.readByte() != 0;
    }

    public static final Parcelable.Creator<OrderFeedCostModel> CREATOR = new Parcelable.Creator<OrderFeedCostModel>() {
        @Override
        public OrderFeedCostModel createFromParcel(Parcel source) {
            return new OrderFeedCostModel(source);
        }

        @Override
        public OrderFeedCostModel[] newArray(int size) {
            return new OrderFeedCostModel[size];
        }
    };
}
