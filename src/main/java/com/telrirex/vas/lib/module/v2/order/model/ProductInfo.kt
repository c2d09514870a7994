/*
 * Carries one selectable product between Android components as a Parcelable; the secondary
 * constructor must read the same four fields in the same order that writeToParcel writes them.
 */
package com.telrirex.vas.lib.module.v2.order.model

import android.os.Parcel
import android.os.Parcelable

data class ProductInfo(
    var productName:String?,
    var productCode:String?,
    var productCategoryCode:String?,
    var isSelected:Boolean = false
) : Parcelable{


    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readByte() != 0.toByte()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(productName)
        parcel.writeString(productCode)
        parcel.writeString(productCategoryCode)
        // The flag is written as one byte, 1 for true and 0 for false, and any nonzero byte reads
        // back as true.
        parcel.writeByte(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ProductInfo> {
        override fun createFromParcel(parcel: Parcel): ProductInfo {
            return ProductInfo(parcel)
        }

        override fun newArray(size: Int): Array<ProductInfo?> {
            return arrayOfNulls(size)
        }
    }
}
