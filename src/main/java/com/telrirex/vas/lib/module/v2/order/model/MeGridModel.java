/*
 * Holds just a display name for one grid entry.
 */
package com.telrirex.vas.lib.module.v2.order.model;

public class MeGridModel {

    public String name;
}
