/*
 * Request holding a count type and a tab, both sent as strings.
 */
package com.telrirex.vas.lib.module.v2.order.model;

public class ServiceReqModel {

    public String countType;
    public String tab;
}
