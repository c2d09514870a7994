/*
 * Stand-in for PictureSelector v2's event bus (not served): the thread a subscriber is called on.
 */
package com.luck.picture.lib.rxbus2;

public enum ThreadMode {
    MAIN
}
