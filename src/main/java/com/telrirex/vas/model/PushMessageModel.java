package com.telrirex.vas.model;

import java.io.Serializable;

/**
 * Payload of a push notification; Serializable so it can be placed in an Intent.
 */
public class PushMessageModel implements Serializable {
    public int badge;
    public String sound;
    public String apsType;
}
