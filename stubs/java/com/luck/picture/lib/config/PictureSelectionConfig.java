/*
 * Stand-in for PictureSelector v2's settings of the picker that runs (not served): whether the
 * chosen pictures are compressed before they are handed back.
 */
package com.luck.picture.lib.config;

public final class PictureSelectionConfig {
    private static final PictureSelectionConfig INSTANCE = new PictureSelectionConfig();

    public boolean isCompress;

    public static PictureSelectionConfig getInstance() {
        return INSTANCE;
    }
}
