/*
 * Data holder with a single public token string and no behaviour.
 */
package com.telrirex.vas.lib.module.risksurvey.model;

public class CheckTokenReqModel {
    public String token;
}
