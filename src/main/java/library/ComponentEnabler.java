/*
 * Turns an app component on or off at runtime by its class, through PackageManager, and logs the
 * outcome at debug level. Any exception is caught and logged rather than thrown, so callers get no
 * failure signal.
 */
package library;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

public class ComponentEnabler {
    private static final String TAG = WorkLog.createTag("PackageManagerHelper");

    public static void setComponentEnabled(
            Context context, Class<?> serviceClass, boolean enabled) {
        try {
            PackageManager pm = context.getPackageManager();
            ComponentName componentName = new ComponentName(context, serviceClass.getName());
            // DONT_KILL_APP applies the new state without stopping the app's process. The boolean
            // maps straight to the explicit enabled or disabled state and never back to the
            // manifest default.
            pm.setComponentEnabledSetting(
                    componentName,
                    enabled
                            ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                            : PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP);

            WorkLog.get()
                    .debug(
                            TAG,
                            String.format(
                                    "%s %s", serviceClass.getName(), enabled ? "enabled" : "disabled"));
        } catch (Exception e) {
            WorkLog.get()
                    .debug(
                            TAG,
                            String.format(
                                    "%s could not be %s",
                                    serviceClass.getName(), enabled ? "enabled" : "disabled"),
                            e);
        }
    }
}
