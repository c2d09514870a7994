/*
 * Holds a single string result value and nothing else.
 */
package com.telrirex.vas.lib.module.v2.order.model;

public class OrderRightResModel {

    public String resultValue;
}
