/*
 * Stand-in for the cropper of several pictures (PictureSelector v2's uCrop, not served): reads
 * the cuts that its result carries.
 */
package com.yalantis.ucrop;

import android.content.Intent;

import com.yalantis.ucrop.model.CutInfo;

import java.util.List;

public class UCropMulti {
    public static final String EXTRA_OUTPUT_URI_LIST = "com.yalantis.ucrop.OutputUriList";

    @SuppressWarnings("unchecked")
    public static List<CutInfo> getOutput(Intent intent) {
        return (List<CutInfo>) intent.getSerializableExtra(EXTRA_OUTPUT_URI_LIST);
    }
}
