/*
 * Response holding the announcement text in a single content field.
 */
package com.telrirex.vas.lib.order.model.response;

public class OrderAnnouncementResponseModel {

    public String content;
}
