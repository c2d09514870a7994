/*
 * Stand-in for the cropper's result of one picture (PictureSelector v2's uCrop, not served): where
 * the picture was and where its cut is.
 */
package com.yalantis.ucrop.model;

import java.io.Serializable;

public class CutInfo implements Serializable {
    public String path;
    public String cutPath;
}
