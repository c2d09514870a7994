/*
 * Wraps one pin string, which PasswordModifyViewModel.checkPhonePin builds from the raw pin before
 * it calls its repository.
 */
package com.telrirex.vas.lib.person.model.request;

public class CheckPinRequestModel {

    public String pin;

    public CheckPinRequestModel(String pin) {
        this.pin = pin;
    }

}
