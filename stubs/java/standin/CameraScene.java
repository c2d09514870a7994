/*
 * What the stand-in camera (stubs' ProcessCameraProvider, ImageCapture, ImageAnalysis) is pointed
 * at: a picture a run or a test puts in front of it, such as a QR code to scan. With none, the
 * camera sees a plain grey field.
 */
package standin;

import android.graphics.Bitmap;

public final class CameraScene {
    private static volatile Bitmap picture;

    private CameraScene() {
    }

    /** Points the camera at the picture; null points it at nothing. */
    public static void show(Bitmap scene) {
        picture = scene;
    }

    public static Bitmap picture() {
        return picture;
    }
}
