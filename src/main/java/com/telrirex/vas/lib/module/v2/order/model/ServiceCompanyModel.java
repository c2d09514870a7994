/*
 * Service company entry holding a display name and a number, both strings.
 */
package com.telrirex.vas.lib.module.v2.order.model;

public class ServiceCompanyModel {

    public String name;
    public String number;
}
