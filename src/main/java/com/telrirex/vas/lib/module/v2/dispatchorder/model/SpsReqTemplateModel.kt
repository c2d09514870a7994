/*
 * Request payload pairing an order number with a template type.
 */
package com.telrirex.vas.lib.module.v2.dispatchorder.model

class SpsReqTemplateModel {
    /**
     * 订单号
     */
    var orderNo: String? = null

    /**
     * 模板类型
     */
    var templateType: String? = null
}
