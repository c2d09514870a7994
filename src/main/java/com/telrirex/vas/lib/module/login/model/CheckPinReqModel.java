/*
 * Holds a single PIN to send in a PIN check request.
 */
package com.telrirex.vas.lib.module.login.model;

public class CheckPinReqModel {

    public String pin;
}
