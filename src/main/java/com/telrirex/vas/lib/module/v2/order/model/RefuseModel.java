/*
 * A named option paired with an isSelected flag for choice lists.
 */
package com.telrirex.vas.lib.module.v2.order.model;

public class RefuseModel {

    public String name;
    public boolean isSelected;
}
