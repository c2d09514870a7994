/*
 * Store entry with provider and store identifiers, an image URL and a selection flag. It
 * implements Parcelable so it can be passed in an Intent or Bundle, which means writeToParcel and
 * the Parcel constructor must handle the fields in one fixed order.
 */
package com.telrirex.vas.lib.module.v2.order.model;

import android.os.Parcel;
import android.os.Parcelable;

public class StoreResModel implements Parcelable {

    public String providerId;
    public String providerName;
    public String storeCode;
    public String storeName;
    public String storeImgUrl;
    public boolean isSelected;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written as providerId, providerName, storeCode, storeImgUrl, storeName,
        // isSelected. The reading constructor follows this exact order, so a new field must go in
        // the same slot in both.
        dest.writeString(this.providerId);
        dest.writeString(this.providerName);
        dest.writeString(this.storeCode);
        dest.writeString(this.storeImgUrl);
        dest.writeString(this.storeName);
        // The flag is written as byte 1 or 0, and the reader treats any nonzero byte as true.
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
    }

    public StoreResModel() {
    }

    protected StoreResModel(Parcel in) {
        this.providerId = in.readString();
        this.providerName = in.readString();
        this.storeCode = in.readString();
        this.storeImgUrl = in.readString();
        this.storeName = in.readString();
        this.isSelected = in.readByte() != 0;
    }

    /**
     * Parcelable needs this static CREATOR; it rebuilds each object through the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<StoreResModel> CREATOR = new Parcelable.Creator<StoreResModel>() {
        @Override
        public StoreResModel createFromParcel(Parcel source) {
            return new StoreResModel(source);
        }

        @Override
        public StoreResModel[] newArray(int size) {
            return new StoreResModel[size];
        }
    };
}
