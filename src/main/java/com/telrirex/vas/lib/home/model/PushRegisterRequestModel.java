/*
 * Request body carrying a push registration id; mobileModel stays null unless a caller sets it.
 */
package com.telrirex.vas.lib.home.model;

public class PushRegisterRequestModel {

    public String mobileModel;
    public String registrationId;

    public PushRegisterRequestModel(String registrationId) {
        this.registrationId = registrationId;
    }
}
