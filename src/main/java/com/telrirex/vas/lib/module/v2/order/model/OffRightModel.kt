package com.telrirex.vas.lib.module.v2.order.model

//核销权益
class OffRightModel {
    /**
     * Every field is nullable and starts as null until it is assigned.
     */
    var writeOffCode: String? = null//权益核销码
    var productCode: String? = null//权益编码
    var providerId: String? = null//权益提供方ID
    var rightCode: String?= null//权益码
    var storeCode: String? = null//五码之门店码
}
