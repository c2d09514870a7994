/*
 * Full task detail from the server: status, contact, start and destination coordinates, vehicle,
 * estimated and total figures, payment flags and a fee list. It implements Parcelable, so the
 * record is flattened into a Parcel and rebuilt field by field. The Parcel constructor and
 * writeToParcel must list every field in the same sequence, and that sequence differs from the
 * declaration order. Coordinates and all cost, time and mileage amounts are strings, so callers
 * parse them themselves.
 */
package com.telrirex.vas.lib.order.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class OrderInfoResponseModel implements Parcelable {

    public int taskId;
    public String orderNo;
    public String taskStatus;
    public String taskStatusName;
    public String serviceDate;
    public String serviceType;
    public String productType;
    public String productTypeName;
    public String carNo;
    public String contactName;
    public String contactPhone;
    public String contactAddress;
    public String serviceTime;
    public String createTime;
    /**
     * Paired with latitude, which is declared further down but parceled right after this field.
     */
    public String longitude;
    //初始工作坐标点
    public String startWorkLongitude;
    public String startWorkLatitude;
    //结束工作坐标点
    public String endWorkLongitude;
    public String endWorkLatitude;
    /*目的地相关*/
    public String destAddress;
    public String destLongitude;
    public String destLatitude;

    public String latitude;
    /**
     * Both editable flags are parceled as one byte each and read back as true for any nonzero
     * byte.
     */
    public boolean addressEditable;
    public boolean destAddressEditable;

    public String years;
    public String brand;
    public String carSeries;
    public String model;
    /**
     * Written with writeStringList and read with createStringArrayList, so a null list comes back
     * as null and a non-null one as a new ArrayList.
     */
    public List<String> extraProductList;
    /*预估费用*/
    public String estimateCost;
    /*预估时间*/
    public String estimateTime;
    /*预估里程*/
    public String estimateMileage;
    /*总费用*/
    public String totalCost;
    /*总时间*/
    public String totalTime;
    /*总里程*/
    public String totalMileage;

    public String payStatus;
    public boolean haveCostQrCode;
    public boolean isHeavyRescue;
    public boolean showEstimate;

    /**
     * Each element is parceled through OrderFeedCostModel's own writeToParcel and rebuilt by its
     * CREATOR.
     */
    public List<OrderFeedCostModel> feeList;
    public String rightDeductFee;
    public String productRightItem;

    /**
     * Reads in the order writeToParcel writes: ids and status, contact, coordinates, destination,
     * the two editable flags, vehicle, extras, estimates, pay status and three flags, totals, work
     * coordinates, fee list, then the last two strings. Inserting or moving a single read shifts
     * every field after it.
     */
    protected OrderInfoResponseModel(Parcel in) {
        taskId = in.readInt();
        orderNo = in.readString();
        taskStatus = in.readString();
        taskStatusName = in.readString();
        serviceDate = in.readString();
        serviceType = in.readString();
        productType = in.readString();
        productTypeName = in.readString();
        carNo = in.readString();
        contactName = in.readString();
        contactPhone = in.readString();
        contactAddress = in.readString();
        serviceTime = in.readString();
        createTime = in.readString();
        longitude = in.readString();
        latitude = in.readString();
        destAddress = in.readString();
        destLongitude = in.readString();
        destLatitude = in.readString();
        addressEditable = in.readByte() != 0;
        destAddressEditable = in.readByte() != 0;
        years = in.readString();
        brand = in.readString();
        carSeries = in.readString();
        model = in.readString();
        extraProductList = in.createStringArrayList();
        estimateCost = in.readString();
        estimateTime = in.readString();
        estimateMileage = in.readString();
        payStatus = in.readString();
        haveCostQrCode = in.readByte() != 0;
        isHeavyRescue = in.readByte() != 0;
        showEstimate = in.readByte() != 0;
        totalCost = in.readString();
        totalTime = in.readString();
        totalMileage = in.readString();
        // The work coordinates come after the totals in the parcel, even though they are declared
        // near the start coordinates.
        startWorkLongitude = in.readString();
        startWorkLatitude = in.readString();
        endWorkLongitude = in.readString();
        endWorkLatitude = in.readString();
        feeList = in.createTypedArrayList(OrderFeedCostModel.CREATOR);
        rightDeductFee = in.readString();
        productRightItem = in.readString();
    }

    /**
     * Static creator the framework calls to rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<OrderInfoResponseModel> CREATOR = new Creator<OrderInfoResponseModel>() {
        @Override
        public OrderInfoResponseModel createFromParcel(Parcel in) {
            return new OrderInfoResponseModel(in);
        }

        @Override
        public OrderInfoResponseModel[] newArray(int size) {
            return new OrderInfoResponseModel[size];
        }
    };

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A new field must be written here at the same relative position as it is read in the Parcel
     * constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(taskId);
        dest.writeString(orderNo);
        dest.writeString(taskStatus);
        dest.writeString(taskStatusName);
        dest.writeString(serviceDate);
        dest.writeString(serviceType);
        dest.writeString(productType);
        dest.writeString(productTypeName);
        dest.writeString(carNo);
        dest.writeString(contactName);
        dest.writeString(contactPhone);
        dest.writeString(contactAddress);
        dest.writeString(serviceTime);
        dest.writeString(createTime);
        dest.writeString(longitude);
        dest.writeString(latitude);

        dest.writeString(destAddress);
        dest.writeString(destLongitude);
        dest.writeString(destLatitude);

        // Booleans are written as one byte: 1 for true, 0 for false.
        dest.writeByte((byte) (addressEditable ? 1 : 0));
        dest.writeByte((byte) (destAddressEditable ? 1 : 0));
        dest.writeString(years);
        dest.writeString(brand);
        dest.writeString(carSeries);
        dest.writeString(model);
        dest.writeStringList(extraProductList);
        dest.writeString(estimateCost);
        dest.writeString(estimateTime);
        dest.writeString(estimateMileage);
        dest.writeString(payStatus);
        dest.writeByte((byte) (haveCostQrCode ? 1 : 0));
        dest.writeByte((byte) (isHeavyRescue ? 1 : 0));
        dest.writeByte((byte) (showEstimate ? 1 : 0));
        dest.writeString(totalCost);
        dest.writeString(totalTime);
        dest.writeString(totalMileage);
        dest.writeString(startWorkLongitude);
        dest.writeString(startWorkLatitude);
        dest.writeString(endWorkLongitude);
        dest.writeString(endWorkLatitude);
        // writeTypedList also accepts a null list, and createTypedArrayList reads it back as null.
        dest.writeTypedList(feeList);
        dest.writeString(rightDeductFee);
        dest.writeString(productRightItem);
    }
}
