/*
 * Holds one order with its task, vehicle, contact, location, store, audit and rescue details, and
 * serves both as a row of a multi-type list and as a Parcelable. getItemType returns orderType, so
 * that field picks the row layout. writeToParcel writes fields in a fixed sequence. The Parcel
 * constructor reads them back in exactly the same sequence and with matching types, so the two
 * methods must always be edited together.
 */
package com.telrirex.vas.lib.module.v2.order.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class OrderInfoModel implements MultiItemEntity, Parcelable {

    /**
     * These are the values for orderType and therefore for getItemType. A new instance starts at
     * 0, which matches none of them until orderType is assigned.
     */
    public final static int ORDER_TYPE_SAFETY = 1;
    public final static int ORDER_TYPE_OTHER = 2;
    public final static int ORDER_AUDIT_OTHER = 3;
    public final static int SECRITY_STORE = 4;
    /**
     * Returned by getItemType and written first to the parcel.
     */
    public int orderType;// 列表为类型

    /**
     * Starts at 0 from its initializer; the parcel carries it right after orderType.
     */
    public int listType = 0;//-1供应商抢单列表 0平台接单列表

    /*****************************
     * ExtraProductModel
     **************************/

    // 新接精品 带折扣
    public List<ExtraProductModel> extraProduct;
    // 原车精品 无折扣
    public List<ExtraProductDiscountModel> extraProductDiscount;

    /**
     * One product entry with a code, a name and an int value. It has the same shape as
     * ExtraProductModel but is a separate type, so the two lists are not interchangeable.
     */
    public static class ExtraProductDiscountModel {
        public String code;
        public String name;
        public int value;
    }

    /**
     * Element type of extraProduct; an unset value reads as 0.
     */
    public static class ExtraProductModel {

        public String code;
        public String name;
        public int value;
    }

    /**
     * Holds a top prompt, a pop-up prompt and a pop-up image URL as strings.
     */
    public static class pingAnServiceFinishedPageConfigModel {

        public String topPrompt;
        public String popUpPrompt;
        public String popUpImageUrl;
    }

    /**************************
     * 列表业务字段
     ********************/
    public String appServiceType;
    /**
     * Times in this class are kept as strings exactly as received; nothing here parses them.
     */
    public String appointmentTime;
    public String carNo;
    public String productCategoryCode;
    public String productCategoryName;
    public String categoryCode;
    public String categoryCodeName;
    public String areaName;
    public String contactAddress;
    public String destAreaName;
    public String destination;
    public String contactName;
    public String contactPhone;
    public String realContactPhone;
    public String createdTime;
    public String orderNo;
    public String productName;
    public String productCode;
    /**
     * The coordinate pairs are primitive doubles, so an unset coordinate reads 0.0 and cannot be
     * told apart from a real 0.0.
     */
    public double latitude;
    public double longitude;
    public double destLatitude;
    public double destLongitude;
    public String productSkuName;
    /**
     * An int id, unlike the string ids here; it reads 0 when absent.
     */
    public int providerCompanyId;
    public String providerCompanyName;
    public String providerCompanyShortName;
    public String taskNo;
    public String taskStatus;
    public String taskStatusDesc;
    public String orderStatusDesc;
    public String orderStatusName;
    public String orderStatus;
    public String vinNo;
    public String vipCompany;
    public String numberPlateType;
    public String licensePlateBrand;
    public String vehicleType;
    public String modelName;
    public String numberOfSeats;
    public String registrationDate;
    public String takenTime;

    /**
     * 寿险保单流水号
     */
    public String trackingNo;
    /**
     * 补充说明:订单备注
     */
    public String orderRemark;

    /**
     * Kept as a double that reads 0.0 when not provided.
     */
    public double actualOperationOrderDistance;

    /**
     * A long, parceled with writeLong, so values beyond int range such as 3000000000 survive the
     * round trip.
     */
    public long operationTimeSlot;

    public String storeCode;
    public String storeName;
    public String storePicUrl;
    public String storeAddress;
    public String rightTypeName;
    public String cancelReason;
    public String auditReturnReason;
    public String hasNeedPay;
    public String workerName;
    public String carSeries;
    public pingAnServiceFinishedPageConfigModel pingAnServiceFinishedPageConfig;
    public String pickupContactName;
    public String pickupContactPhone;
    public String returnContactName;
    public String returnContactPhone;
    public int isAccidentRescue; //是否意外救援订单 0非 1是
    public int isPaicOrder;//是否平安意外订单 0非 1是 1需要填写车辆标签和总公里数
    public String workOrderType;
    public String appOrderPayType;// 特殊订单收费标准 域名订单 0：批量域名；1：特批域名
    public String statusAliasName;//状态别名
    public String createTime;
    public String dispatchTime;//取车时间

    /***************************
     * OrderRightResModel
     ******************************/
    public String rightRemark;

    /***************************
     * OrderCountdownResModel
     ******************************/
    public Long remainderCount;

    public String orderCreateTime;

    /**
     * Kept as a String array while the other tag collections are Lists, so it uses the array
     * parcel calls rather than the list ones.
     */
    public String[] tagCodes;
    public String rescueResult;
    public String rescueResultDesc;
    public String orderProviderRemark;
    /**
     * A primitive int, so an absent value reads as 0.
     */
    public int takeLimitTime;
    public String auditSubmitTime;
    public String auditReturnTime;
    public String settleReturnTime;
    public String settleReturnReason;
    public String useTraceCar;// 寻车车辆类型
    public String applyCancelTime;
    public String rescueResultRemark;
    public String auditPassTime;
    public double orderMileage;
    public List<String> rescueSceneImgs;
    public String rescueReportStatus;
    public int cooperativeOutlet;//是否支持协作商出救援点 1支持 0 不支持
    public String channelCompanyNo;//渠道公司代码
    public String businessType;
    public String latestArriveTime;//最晚到场时间/接受极速赔时有倒计时

    /*****************************
     * 下单标签
     *****************************/
    public List<String> orderTags;
    public List<String> otherTags;

    public int dealPaicCallbackArriveTime;//设置地址下发平安时间 ：0-不显示 1-显示 公里运营要特殊处理
    public String paicCallbackArriveTime; //极速赔的回调时间(即时效提醒的时间)
    public String carModel;// 订单车型

    /**
     * 服务厂商评价控制 0不展示 1展示
     */
    public int blackScreen;

    /**
     * Like the other boolean fields here, it defaults to false and crosses the parcel as a single
     * byte.
     */
    public boolean universalRescue;
    /** 是否P码 **/
    public boolean isPaicXiaMen;
    /** 音频开始时间 **/
    public double audioStartSeconds;

    /**
     * 电子工单标识,评价页使用
     */
    public int genELecWorkOrderReport;

    /**
     * 是否为寿险订单: false-非寿险订单  true-寿险订单
     */
    public boolean isSps;

    /**
     * Leaves the fields at their defaults for callers to assign: listType starts at 0 from its
     * initializer, and orderType also starts at 0.
     */
    public OrderInfoModel() {
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns orderType unchanged, so a row's layout key is whatever orderType holds, for example
     * 4 for SECRITY_STORE.
     */
    @Override
    public int getItemType() {
        return orderType;
    }

    /**
     * Writes every parceled field in one fixed sequence; flags is not consulted. The constructor
     * reads with the same sequence and types. Adding, removing or reordering a field here
     * therefore needs the same change there, or every later read picks up the wrong bytes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.orderType);
        dest.writeInt(this.listType);
        dest.writeString(this.appServiceType);
        dest.writeString(this.appointmentTime);
        dest.writeString(this.carNo);
        dest.writeString(this.productCategoryCode);
        dest.writeString(this.productCategoryName);
        dest.writeString(this.categoryCode);
        dest.writeString(this.categoryCodeName);
        dest.writeString(this.areaName);
        dest.writeString(this.contactAddress);
        dest.writeString(this.destAreaName);
        dest.writeString(this.destination);
        dest.writeString(this.contactName);
        dest.writeString(this.contactPhone);
        dest.writeString(this.realContactPhone);
        dest.writeString(this.createdTime);
        dest.writeString(this.orderNo);
        dest.writeString(this.productName);
        dest.writeString(this.productCode);
        // Four doubles in a row: latitude, longitude, then destination latitude and longitude.
        // Swapping two of them would still read without error but would put the coordinates in the
        // wrong fields.
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
        dest.writeDouble(this.destLatitude);
        dest.writeDouble(this.destLongitude);
        dest.writeString(this.productSkuName);
        // An int between strings. If it were written with writeString, the constructor's readInt
        // would misread it and every later field would shift.
        dest.writeInt(this.providerCompanyId);
        dest.writeString(this.providerCompanyName);
        dest.writeString(this.providerCompanyShortName);
        dest.writeString(this.taskNo);
        dest.writeString(this.taskStatus);
        dest.writeString(this.taskStatusDesc);
        dest.writeString(this.orderStatusDesc);
        dest.writeString(this.orderStatusName);
        dest.writeString(this.orderStatus);
        dest.writeString(this.vinNo);
        dest.writeString(this.vipCompany);
        dest.writeString(this.numberPlateType);
        dest.writeString(this.licensePlateBrand);
        dest.writeString(this.vehicleType);
        dest.writeString(this.modelName);
        dest.writeString(this.numberOfSeats);
        dest.writeString(this.registrationDate);
        dest.writeString(this.takenTime);
        dest.writeString(this.trackingNo);
        dest.writeString(this.orderRemark);
        dest.writeDouble(this.actualOperationOrderDistance);
        dest.writeLong(this.operationTimeSlot);
        dest.writeString(this.storeCode);
        dest.writeString(this.storeName);
        dest.writeString(this.storePicUrl);
        dest.writeString(this.storeAddress);
        dest.writeString(this.rightTypeName);
        dest.writeString(this.cancelReason);
        dest.writeString(this.auditReturnReason);
        dest.writeString(this.hasNeedPay);
        dest.writeString(this.workerName);
        dest.writeString(this.carSeries);
        dest.writeString(this.pickupContactName);
        dest.writeString(this.pickupContactPhone);
        dest.writeString(this.returnContactName);
        dest.writeString(this.returnContactPhone);
        // These two flags are ints holding 0 or 1, so they are written as ints rather than as
        // bytes like the boolean fields.
        dest.writeInt(this.isAccidentRescue);
        dest.writeInt(this.isPaicOrder);
        dest.writeString(this.workOrderType);
        dest.writeString(this.appOrderPayType);
        dest.writeString(this.statusAliasName);
        dest.writeString(this.createTime);
        dest.writeString(this.dispatchTime);
        dest.writeString(this.rightRemark);
        // remainderCount is a nullable Long, so a presence byte comes first. For null, only 0 is
        // written; for a value such as 90, 1 is written and then the long 90. The null check also
        // keeps auto-unboxing from throwing a NullPointerException.
        if (this.remainderCount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.remainderCount);
        }
        dest.writeString(this.orderCreateTime);
        // writeStringArray accepts null and writes a length of -1 for it, which createStringArray
        // later turns back into null.
        dest.writeStringArray(this.tagCodes);
        dest.writeString(this.rescueResult);
        dest.writeString(this.rescueResultDesc);
        dest.writeString(this.orderProviderRemark);
        dest.writeInt(this.takeLimitTime);
        dest.writeString(this.auditSubmitTime);
        dest.writeString(this.auditReturnTime);
        dest.writeString(this.settleReturnTime);
        dest.writeString(this.settleReturnReason);
        dest.writeString(this.useTraceCar);
        dest.writeString(this.applyCancelTime);
        dest.writeString(this.rescueResultRemark);
        dest.writeString(this.auditPassTime);
        dest.writeDouble(this.orderMileage);
        // writeStringList handles null the same way, so rescueSceneImgs, orderTags and otherTags
        // come back null if they were null.
        dest.writeStringList(this.rescueSceneImgs);
        dest.writeString(this.rescueReportStatus);
        dest.writeInt(this.cooperativeOutlet);
        dest.writeString(this.channelCompanyNo);
        dest.writeString(this.businessType);
        dest.writeString(this.latestArriveTime);
        dest.writeStringList(this.orderTags);
        dest.writeStringList(this.otherTags);
        dest.writeInt(this.dealPaicCallbackArriveTime);
        dest.writeString(this.paicCallbackArriveTime);
        dest.writeString(this.carModel);
        dest.writeInt(this.blackScreen);
        // Each boolean becomes a single byte, 1 for true and 0 for false.
        dest.writeByte(this.universalRescue ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isPaicXiaMen ? (byte) 1 : (byte) 0);
        dest.writeDouble(this.audioStartSeconds);
        dest.writeInt(this.genELecWorkOrderReport);
        // isSps is the last value written; any field appended after it must also be read after
        // isSps in the constructor.
        dest.writeByte(this.isSps ? (byte) 1 : (byte) 0);
    }

    /**
     * Rebuilds an instance from a Parcel filled by writeToParcel, reading each value in the
     * identical order with the matching reader. CREATOR.createFromParcel is the path that reaches
     * it.
     */
    protected OrderInfoModel(Parcel in) {
        // The listType initializer runs before this body, and the read below then overwrites it
        // with the value that was written.
        this.orderType = in.readInt();
        this.listType = in.readInt();
        this.appServiceType = in.readString();
        this.appointmentTime = in.readString();
        this.carNo = in.readString();
        this.productCategoryCode = in.readString();
        this.productCategoryName = in.readString();
        this.categoryCode = in.readString();
        this.categoryCodeName = in.readString();
        this.areaName = in.readString();
        this.contactAddress = in.readString();
        this.destAreaName = in.readString();
        this.destination = in.readString();
        this.contactName = in.readString();
        this.contactPhone = in.readString();
        this.realContactPhone = in.readString();
        this.createdTime = in.readString();
        this.orderNo = in.readString();
        this.productName = in.readString();
        this.productCode = in.readString();
        // Reads the coordinates in the same latitude, longitude, destination latitude, destination
        // longitude order they were written in.
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
        this.destLatitude = in.readDouble();
        this.destLongitude = in.readDouble();
        this.productSkuName = in.readString();
        this.providerCompanyId = in.readInt();
        this.providerCompanyName = in.readString();
        this.providerCompanyShortName = in.readString();
        this.taskNo = in.readString();
        this.taskStatus = in.readString();
        this.taskStatusDesc = in.readString();
        this.orderStatusDesc = in.readString();
        this.orderStatusName = in.readString();
        this.orderStatus = in.readString();
        this.vinNo = in.readString();
        this.vipCompany = in.readString();
        this.numberPlateType = in.readString();
        this.licensePlateBrand = in.readString();
        this.vehicleType = in.readString();
        this.modelName = in.readString();
        this.numberOfSeats = in.readString();
        this.registrationDate = in.readString();
        this.takenTime = in.readString();
        this.trackingNo = in.readString();
        this.orderRemark = in.readString();
        this.actualOperationOrderDistance = in.readDouble();
        this.operationTimeSlot = in.readLong();
        this.storeCode = in.readString();
        this.storeName = in.readString();
        this.storePicUrl = in.readString();
        this.storeAddress = in.readString();
        this.rightTypeName = in.readString();
        this.cancelReason = in.readString();
        this.auditReturnReason = in.readString();
        this.hasNeedPay = in.readString();
        this.workerName = in.readString();
        this.carSeries = in.readString();
        this.pickupContactName = in.readString();
        this.pickupContactPhone = in.readString();
        this.returnContactName = in.readString();
        this.returnContactPhone = in.readString();
        this.isAccidentRescue = in.readInt();
        this.isPaicOrder = in.readInt();
        this.workOrderType = in.readString();
        this.appOrderPayType = in.readString();
        this.statusAliasName = in.readString();
        this.createTime = in.readString();
        this.dispatchTime = in.readString();
        this.rightRemark = in.readString();
        // Reads the presence byte: 0 means remainderCount was null and no long follows, while any
        // other value means a long follows.
        if (in.readByte() == 0) {
            this.remainderCount = null;
        } else {
            this.remainderCount = in.readLong();
        }
        this.orderCreateTime = in.readString();
        // createStringArray returns null when -1 was written for a null array; otherwise it
        // returns a new array of the written length.
        this.tagCodes = in.createStringArray();
        this.rescueResult = in.readString();
        this.rescueResultDesc = in.readString();
        this.orderProviderRemark = in.readString();
        this.takeLimitTime = in.readInt();
        this.auditSubmitTime = in.readString();
        this.auditReturnTime = in.readString();
        this.settleReturnTime = in.readString();
        this.settleReturnReason = in.readString();
        this.useTraceCar = in.readString();
        this.applyCancelTime = in.readString();
        this.rescueResultRemark = in.readString();
        this.auditPassTime = in.readString();
        this.orderMileage = in.readDouble();
        // createStringArrayList returns a new ArrayList, or null, mirroring what writeStringList
        // wrote.
        this.rescueSceneImgs = in.createStringArrayList();
        this.rescueReportStatus = in.readString();
        this.cooperativeOutlet = in.readInt();
        this.channelCompanyNo = in.readString();
        this.businessType = in.readString();
        this.latestArriveTime = in.readString();
        this.orderTags = in.createStringArrayList();
        this.otherTags = in.createStringArrayList();
        this.dealPaicCallbackArriveTime = in.readInt();
        this.paicCallbackArriveTime = in.readString();
        this.carModel = in.readString();
        this.blackScreen = in.readInt();
        // A byte of 0 reads as false, and any other value, normally 1, reads as true.
        this.universalRescue = in.readByte() != 0;
        this.isPaicXiaMen = in.readByte() != 0;
        this.audioStartSeconds = in.readDouble();
        this.genELecWorkOrderReport = in.readInt();
        // This is the last read, so the next object read from the same Parcel starts right after
        // isSps.
        this.isSps = in.readByte() != 0;
    }

    /**
     * Android looks up this public static CREATOR field to unparcel an OrderInfoModel, for example
     * when one is passed as a Parcelable extra.
     */
    public static final Creator<OrderInfoModel> CREATOR = new Creator<OrderInfoModel>() {
        @Override
        public OrderInfoModel createFromParcel(Parcel source) {
            return new OrderInfoModel(source);
        }

        @Override
        public OrderInfoModel[] newArray(int size) {
            return new OrderInfoModel[size];
        }
    };
}
