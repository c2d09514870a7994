/*
 * Stores the camera object passed to the constructor in a final field.
 */
package library;

public final class CameraHolder {
    private final androidx.camera.camera2.internal.w camera;

    public CameraHolder(androidx.camera.camera2.internal.w camera) {
        this.camera = camera;
    }
}
