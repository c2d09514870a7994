/*
 * Holds the car, order and task numbers of one audio order.
 */
package com.telrirex.vas.lib.common.model;

public class CurrentAudioOrderResModel {

    public String carNo;
    public String orderNo;
    public String taskNo;
}
