/*
 * Holds only the write-off code, unlike OffRightModel, which carries four more codes.
 */
package com.telrirex.vas.lib.module.v2.order.model

//详情中扫码
class ScanCodeModel {
    var writeOffCode: String? = null//权益核销码
}
