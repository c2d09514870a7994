/*
 * Carries an audio file's id, name, duration, start and end times, order and task numbers, and
 * upload source.
 */
package com.telrirex.vas.lib.common.model;

public class AudioSaveReqModel {

    public String audioFileId;
    public String audioFileName;
    public double duration;
    public String endTime;
    public String orderNo;
    public String startTime;
    public String taskNo;
    public String uploadSource;

}
