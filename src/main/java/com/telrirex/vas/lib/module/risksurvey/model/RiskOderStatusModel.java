/*
 * Holds a single string constant, PROCESSING, whose value equals its name.
 */
package com.telrirex.vas.lib.module.risksurvey.model;

public class RiskOderStatusModel {
    public static final String PROCESSING = "PROCESSING";

}
