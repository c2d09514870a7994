/*
 * Response with a QR code string and its cost as a double.
 */
package com.telrirex.vas.lib.order.model.response;

public class OrderQrCodeResponseModel {

    public String qrCode;
    public double cost;

}
