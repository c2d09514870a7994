/*
 * Holds the PIN, current password and new password for a password change.
 */
package com.telrirex.vas.lib.module.login.model;

public class ChangePwdReqModel {

    public String pin;
    public String currentPwd;
    public String newPwd;
}
