/*
 * Holds the user name and password for password login.
 */
package com.telrirex.vas.lib.module.login.model;

public class LoginPwdReqModel {

    public String userName;
    public String password;
}
