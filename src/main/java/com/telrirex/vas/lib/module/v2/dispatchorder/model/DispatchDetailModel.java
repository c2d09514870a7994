/*
 * Holds everything about one order task: identifiers and statuses, contact, vehicle, coordinates,
 * worker, cancellation, provider and channel data, tags and images. DispatchOrderListResModel
 * returns a page of these. Fields never assigned keep Java defaults: references are null, numbers
 * are 0 and booleans are false.
 */
package com.telrirex.vas.lib.module.v2.dispatchorder.model;

import java.util.List;

public class DispatchDetailModel {

    public String orderNo;
    public String appServiceType;
    public String categoryParentCode;
    public String categoryCode;
    public String categoryCodeName;
    public String riskCustomerLabel;
    public String sensitiveCustomerLabel;
    public String onlineOrder;
    public String orderProviderRemark;
    public String productCategoryCode;
    public String productCategoryName;
    public String productName;
    public String productSkuName;
    public String taskNo;
    public String taskStatus;
    public String taskStatusName;
    public String areaName;
    public String destAreaName;
    public String contactName;
    public String contactPhone;
    public String createTime;
    public String orderStatusName;
    public String realContactPhone;
    public boolean localDikuSelect;
    /**
     * 0 : 正常
     * 1 : 黑屏状态
     */
    public int blackScreen;
    public String carModel;
    public String carNo;
    /**
     * An unset pair stays at 0.0, so a missing position reads as the point 0,0 unless callers
     * check for it.
     */
    public double longitude;
    public double latitude;
    public String contactAddress;
    public String vinNo;
    public String destination;
    public String storeName;
    public String appointmentTime;
    /**
     * The cancel reason, applicant and time strings below it can each be null even when this flag
     * is true.
     */
    public boolean isCancelAudit;
    public String cancelReason;
    public String cancelApplyName;
    public String applyCancelTime;
    public String workerPhone;
    public String workerName;

    public String vipCompany;
    public int workOrderType;
    /**
     * Its elements are the nested ExtraProductModel type below, not
     * AddProductListDispatchModel.ExtraInfo.
     */
    public List<ExtraProductModel> extraProduct;

    public String channelCompanyNo;
    public String channelCompanyShortName;
    public String providerCompanyShortName;
    public String statusAliasName;

    public int isAccidentRescue;

    // 1 按照正常的处理
    // 其他 按照省外的处理
    public int cooperativeOutlet;

    public String orderCreateTime;

    public String appOrderPayType;

    public String orderStatus;
    public String auditReturnReason;

    // 供应商 id
    public int providerCompanyId;
    // 供应商名称
    public String providerCompanyName;
    // 是否派单中心系统派单，默认否
    public boolean isPaicXiaMen;
    // 录音开始时，通话时长
    public double audioStartSeconds;
    // 联络隐号
    public String virtualNumber;
    // paic返回的到达时间
    public String paicCallbackArriveTime;
    // 处理paic的快速回调到达逻辑结果,标志次订单是否已经处理过paic回调
    // 0表示还没处理过，1表示已经处理了，说明当前订单已经点击过到达现场，不在提示
    public int dealPaicCallbackArriveTime;

    /**
     * An int kept beside the boolean isPaicXiaMen above; nothing in this class keeps the two
     * consistent.
     */
    public int isPaicOrder;

    /**
     * 通话结束 跳转
     *
     * 1 跳转评价
     * 2 跳转到详情，并且字显
     */
    public int listType;

    public String storeAddress;
    /**
     * This store pair is separate from the longitude/latitude pair above, and both default to 0.0.
     */
    public double storeLng;
    public double storeLat;

    // 标签
    public List<String> tagCodes;

    public boolean universalRescue;

    /**
     * 救援现场环境，城市，高速，高速外环境
     */
    public String rescueCurrentEnv;

    /**
     * 服务商标签
     */
    public List<String> orderTags;

    /**
     * 其他标签
     */
    public List<String> otherTags;

    public String rescueResultDesc;

    public List<String> rescueSceneImgs;

    public int polymerizeOrder;
    public int genELecWorkOrderReport;

    /**
     * Kept as raw text, like createTime and orderCreateTime; no format is enforced here.
     */
    public String taskCreateTime;

    public String adviceWorkerName;
    public String adviceWorkerPhone;

    /**
     * Element type of extraProduct: a plain entry with a code, name, description and integer
     * value.
     */
    public static class ExtraProductModel {
        public String code;
        public String name;
        public String desc;
        public int value;
    }
}
