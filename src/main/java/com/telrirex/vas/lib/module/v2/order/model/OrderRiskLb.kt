/*
 * String labels marking an order's customer as abnormal or sensitive.
 */
package com.telrirex.vas.lib.module.v2.order.model

object OrderRiskLb {

    val RISK_CUSTOMER = "RISK_CUSTOMER" //异常客户
    val SENSITIVE_CUSTOMER = "SENSITIVE_CUSTOMER" //敏感客户
}
