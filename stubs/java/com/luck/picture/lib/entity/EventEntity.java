/*
 * Stand-in for PictureSelector v2's bus event (not served): what happened, and the pictures it
 * concerns.
 */
package com.luck.picture.lib.entity;

import java.util.List;

public class EventEntity {
    public int what;
    public List<LocalMedia> medias;

    public EventEntity(int what, List<LocalMedia> medias) {
        this.what = what;
        this.medias = medias;
    }
}
