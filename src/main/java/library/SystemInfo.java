package library;

import android.os.Build;

/**
 * The device's system version and model, sent with every request.
 */
public class SystemInfo {
    public static String getSystemVersion() {
        // The release string shown to users, not the API level.
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }
}
