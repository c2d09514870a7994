/*
 * Creates a camera capture session by unwrapping a holder into a SessionConfiguration and passing
 * it to CameraDevice.createCaptureSession. The device must not be null.
 */
package library;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.params.SessionConfiguration;

class SessionCreator extends SessionBase{

    SessionCreator(CameraDevice device) {
        super(CameraUtils.checkNotNull(device),null);
    }

    @Override
    public void createSession(SessionConfigHolder sessionCompat) throws CameraAccessException {
        // The cast throws ClassCastException if unwrap() returns anything other than a
        // SessionConfiguration.
        SessionConfiguration configuration = (SessionConfiguration) sessionCompat.unwrap();
        CameraUtils.checkNotNull(configuration);
        cameraDevice.createCaptureSession(configuration);
    }

}
