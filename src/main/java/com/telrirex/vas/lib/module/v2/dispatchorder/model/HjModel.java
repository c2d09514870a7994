/*
 * Selectable name-and-code option with a selection flag, the same shape as DriverStatus.
 */
package com.telrirex.vas.lib.module.v2.dispatchorder.model;

public class HjModel {

    public String name;

    public String code;

    public boolean isSelected;
}
