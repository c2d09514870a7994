/*
 * Request linking an uploaded file's id, name and type to an order number.
 */
package com.telrirex.vas.lib.module.v2.order.model;

public class SaveMediaReqModel {

    public String orderNo;
    public String fileId;
    public String fileName;
    public String fileType;
}
