/*
 * A named entry with an integer count and an integer type code.
 */
package com.telrirex.vas.lib.module.v2.dispatchorder.model;

public class DispatchHallModel {

    public String name;
    public int count;
    public int type;
}
