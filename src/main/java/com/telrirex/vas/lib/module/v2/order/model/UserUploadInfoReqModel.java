/*
 * Request by order number and template type, with a nullable Integer source.
 */
package com.telrirex.vas.lib.module.v2.order.model;

public class UserUploadInfoReqModel {

    public String orderNo;
    public String templateType;
    public Integer source;
}
