/*
 * Carries one audio file's id, URL, duration, start and end times, and upload source.
 */
package com.telrirex.vas.lib.common.model;

public class AudioSaveModel {

    public String audioFileId;
    public String audioFileUrl;
    public double duration;
    public String endTime;
    public String startTime;
    public String uploadSource;

}
