/*
 * Service entry with name, code, an item count and a selection flag.
 */
package com.telrirex.vas.lib.module.v2.order.model;

public class ServiceResModel {

    public String name;
    public String code;
    public int count;
    public boolean isSelected;
}
