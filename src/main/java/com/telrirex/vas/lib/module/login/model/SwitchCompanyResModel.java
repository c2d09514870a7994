/*
 * Carries two nullable Boolean role flags returned after switching company.
 */
package com.telrirex.vas.lib.module.login.model;

public class SwitchCompanyResModel {
    public Boolean hasAppRole;
    public Boolean hasVasSpsRole;
}
