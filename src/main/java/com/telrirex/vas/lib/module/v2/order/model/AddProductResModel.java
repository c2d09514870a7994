/*
 * Holds one product entry as code, description, name and value strings.
 */
package com.telrirex.vas.lib.module.v2.order.model;

public class AddProductResModel {

    public String code;
    public String desc;
    public String name;
    public String value;
}
