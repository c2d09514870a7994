package library;

import android.os.Build;

public class DeviceCompatibility implements FpsRangeProvider {

    /** Returns true if the device is known to have quirks related to FPS range. */
    static boolean isQuirkyDevice() {
        // Matching uses the upper-cased Build.DEVICE. This device counts only from API 26 on.
        boolean noProblemSamsungDevices =
                "ON5XELTE".equals(Build.DEVICE.toUpperCase()) && Build.VERSION.SDK_INT >= 26;

        boolean lowFrameRateDevices = "A3Y17LTE".equals(Build.DEVICE.toUpperCase());

        return noProblemSamsungDevices || lowFrameRateDevices;
    }

    /**
     * Returns the factor by which the maximum FPS target is scaled.
     */
    public float getScaleFactor() {
        // Fixed multiplier, for example a 30 fps maximum target becomes 22.5.
        return 0.75f;
    }
}
