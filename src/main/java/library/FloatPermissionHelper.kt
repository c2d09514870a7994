package library

import android.content.Context
import android.provider.Settings

/**
 * Whether the app may draw over other apps (its floating windows).
 */
object FloatPermissionHelper {
    /**
     * Settings.canDrawOverlays needs API 23 or newer on the calling device.
     */
    @JvmStatic
    fun hasPermission(context: Context): Boolean = Settings.canDrawOverlays(context)
}
