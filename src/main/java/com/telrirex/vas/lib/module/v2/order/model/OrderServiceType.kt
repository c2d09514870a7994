/*
 * Names the service types an order can carry as string constants: five road-rescue variants split
 * by destination and accident, plus safety-check, inspection and designated-driving types.
 */
package com.telrirex.vas.lib.module.v2.order.model

object OrderServiceType {
    val RESCUE_HAS_DESTINATION = "RESCUE_HAS_DESTINATION"//道路救援（有目的地）
    val RESCUE_NO_DESTINATION = "RESCUE_NO_DESTINATION"//道路救援（无目的地）
    val RESCUE_ACCIDENT_HAS_DESTINATION = "RESCUE_ACCIDENT_HAS_DESTINATION"//道路救援（事故有目的地）
    val RESCUE_ACCIDENT_PAIC = "RESCUE_ACCIDENT_PAIC"//道路救援（事故PAIC项目）
    val RESCUE_ACCIDENT_NO_DESTINATION = "RESCUE_ACCIDENT_NO_DESTINATION"//道路救援（事故无目的地）

    val SECURITY_CHECK = "SECURITY_CHECK"//送安检
    /**
     * Unlike its neighbours, this value is not its own name but an FL-style code shaped like those
     * in CategoryCode.
     */
    val RISK_SURVERY = "FL50000003"//风险查勘
    val CAR_INSPECTION_OFFLINE = "CAR_INSPECTION_OFFLINE"//线下验车
    val CAR_INSPECTION_ONLINE = "CAR_INSPECTION_ONLINE"//在线验车
    val CAR_INSPECTION_SELF_DRIVE = "CAR_INSPECTION_SELF_DRIVE"//自驾查勘
    val SUBSTITUTE_DRIVING = "SUBSTITUTE_DRIVING"//代驾服务
    val DRIVING_CAR = "DRIVING_CAR"//代驾服务(DIKU)
}
