/*
 * Carries the current and new password strings that PasswordModifyViewModel.changePwd passes to
 * its repository.
 */
package com.telrirex.vas.lib.person.model.request;

public class ChangePwdRequestModel {

    public String currentPwd;
    public String newPwd;

}
