/*
 * Holds the single file id returned for an audio resource.
 */
package com.telrirex.vas.lib.common.model;

public class AudioResModel {

    public String fileId;
}
