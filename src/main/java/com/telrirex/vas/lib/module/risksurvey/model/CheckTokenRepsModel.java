/*
 * Data holder with a single public accessKey string and no behaviour.
 */
package com.telrirex.vas.lib.module.risksurvey.model;

public class CheckTokenRepsModel {
    public String accessKey;
}
