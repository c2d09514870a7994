/*
 * Holds one company identifier to send as a request field.
 */
package com.telrirex.vas.lib.module.login.model;

public class CompanyReqModel {
    public String companyId;
}
