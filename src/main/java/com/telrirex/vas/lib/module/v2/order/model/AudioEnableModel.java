/*
 * Holds a single flag saying whether audio is enabled; it defaults to false.
 */
package com.telrirex.vas.lib.module.v2.order.model;

public class AudioEnableModel {

    public boolean audioEnable;
}
