/*
 * Minimal list row with only task, order and car numbers.
 */
package com.telrirex.vas.lib.module.v2.dispatchorder.model;

public class DispatchOrderListModel {

    public String taskNo;
    public String orderNo;
    public String carNo;
}
