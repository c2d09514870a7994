/*
 * Request holding a provider company id and a phone number.
 */
package com.telrirex.vas.lib.module.v2.order.model;

public class WorkerExistReqModel {

    public String providerCompanyId;
    public String phone;
}
