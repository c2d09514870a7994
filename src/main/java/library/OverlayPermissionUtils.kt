package library

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/**
 * The permission to draw over other apps: whether it is given, and the system page that gives it
 * (answered in the screen's onActivityResult with request code 1001).
 */
object OverlayPermissionUtils {
    @JvmStatic
    fun check(activity: Activity): Boolean = Settings.canDrawOverlays(activity)

    @JvmStatic
    fun request(activity: Activity) {
        // The package URI opens this app's own page rather than the list of all apps.
        val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.packageName))
        // The screen's onActivityResult must match this request code.
        activity.startActivityForResult(intent, 1001)
    }
}
