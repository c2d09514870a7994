/*
 * Pairs a phone number with a PIN for phone-and-PIN login.
 */
package com.telrirex.vas.lib.module.login.model;

public class LoginPhonePinModel {
    public String phone;
    public String pin;
}
