/*
 * Parcelable result of a scanned code, with rights, vehicle and write-off fields plus a list of
 * products. The Parcel constructor reads the values back in the same order that writeToParcel
 * writes them, and CREATOR rebuilds instances through that constructor.
 */
package com.telrirex.vas.lib.module.v2.order.model

import android.os.Parcel
import android.os.Parcelable

data class ScanCodeResModel(
    var carNo: String? = null,
    var endDate: String? = null,
    var phone: String? = null,
    var remark: String? = null,
    var rightCode: String? = null,
    var rightName: String? = null,
    var rightPackageCode: String? = null,
    var writeOffCode: String? = null,
    var products: List<ProductInfo>? = null
) : Parcelable {
    /**
     * The reads must keep the exact field order of writeToParcel, because Parcel values are
     * positional. Reordering either side would shift every later string into the wrong property.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.createTypedArrayList(ProductInfo.CREATOR)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(carNo)
        parcel.writeString(endDate)
        parcel.writeString(phone)
        parcel.writeString(remark)
        parcel.writeString(rightCode)
        parcel.writeString(rightName)
        parcel.writeString(rightPackageCode)
        parcel.writeString(writeOffCode)
        // Pairs with createTypedArrayList on the read side, so a null products list is restored as
        // null rather than as an empty list.
        parcel.writeTypedList(products)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ScanCodeResModel> {
        override fun createFromParcel(parcel: Parcel): ScanCodeResModel {
            return ScanCodeResModel(parcel)
        }

        override fun newArray(size: Int): Array<ScanCodeResModel?> {
            return arrayOfNulls(size)
        }
    }
}
