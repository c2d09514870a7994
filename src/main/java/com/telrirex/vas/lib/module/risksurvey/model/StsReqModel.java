/*
 * Request body with two string fields; durationSeconds is text, not a number.
 */
package com.telrirex.vas.lib.module.risksurvey.model;

public class StsReqModel {
    public String durationSeconds;
    public String systemValEnum;
}
