/*
 * Reports a fixed provider priority of 2, and checks whether a camera reports the LEGACY hardware
 * level on API 21 only.
 */
package library;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraMetadata;
import android.os.Build;

import androidx.annotation.NonNull;

public class Camera2Quirks implements FpsRangeProvider {

    public int getPriority() {
        return 2;
    }

    /**
     * Whether the device reports the LEGACY hardware level while running API level 21.
     */
    static boolean isLegacyHardwareLevel(
            @NonNull CameraCharacteristicsProxy characteristics) {
        final Integer deviceLevel =
                characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
        // An unreported level (null) gives false, and API 22 or later gives false even on LEGACY
        // devices.
        return deviceLevel != null
                && deviceLevel == CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY
                && Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP;
    }
}
