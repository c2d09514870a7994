/*
 * Request body that names the task whose images are listed.
 */
package com.telrirex.vas.lib.order.model.request;

public class OrderImageListRequestModel {

    public int taskId;
}
