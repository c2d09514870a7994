/*
 * Request body pairing a taskNo with an appointment time and reason; the double coordinates
 * default to 0.0.
 */
package com.telrirex.vas.lib.module.risksurvey.model;

public class UpdateTimeReqModel {

    public String appointmentReason;

    public String appointmentTime;

    public double latitude;

    public double longitude;

    public String taskNo;

}
