/*
 * Response holding a time string returned by the server.
 */
package com.telrirex.vas.lib.order.model.response;

public class OrderImageServerTimeResponseModel {

    public String time;

}
