/*
 * Row in a multi-type list of providers and stores. getItemType returns the type field, for which
 * TYPE_FIRST and TYPE_SECOND are the defined values, so a multi-item adapter can pick a layout for
 * each row. The row is also Parcelable and carries a nested StoreResModel that is written and read
 * through its own Parcelable code.
 */
package com.telrirex.vas.lib.module.v2.order.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class TakeOrderMultiProviderModel implements MultiItemEntity, Parcelable {

    public static final int TYPE_FIRST = 1;
    public static final int TYPE_SECOND = 2;

    public int type;
    public String providerId;
    public String providerName;
    public StoreResModel storeResModel;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public int getItemType() {
        return type;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written as type, providerId, providerName, storeResModel. The Parcel
        // constructor reads them back in the same order.
        dest.writeInt(this.type);
        dest.writeString(this.providerId);
        dest.writeString(this.providerName);
        dest.writeParcelable(this.storeResModel, flags);
    }

    public TakeOrderMultiProviderModel() {
    }

    protected TakeOrderMultiProviderModel(Parcel in) {
        this.type = in.readInt();
        this.providerId = in.readString();
        this.providerName = in.readString();
        // StoreResModel's class loader is passed so the nested object's CREATOR can be found. A
        // null storeResModel written by writeParcelable is read back as null.
        this.storeResModel = in.readParcelable(StoreResModel.class.getClassLoader());
    }

    public static final Parcelable.Creator<TakeOrderMultiProviderModel> CREATOR = new Parcelable.Creator<TakeOrderMultiProviderModel>() {
        @Override
        public TakeOrderMultiProviderModel createFromParcel(Parcel source) {
            return new TakeOrderMultiProviderModel(source);
        }

        @Override
        public TakeOrderMultiProviderModel[] newArray(int size) {
            return new TakeOrderMultiProviderModel[size];
        }
    };
}
