/*
 * Selectable option: a name, a boxed status that may be null, and a selection flag.
 */
package com.telrirex.vas.lib.module.v2.dispatchorder.model;

public class DriverStatus {

    public String name;
    public Integer status;
    public boolean isSelected;
}
