package library

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/**
 * Keeps the app running in the background: asks to leave it out of battery optimisation, or on
 * older devices opens the power usage settings.
 */
object BatteryOptimizationHelper {
    /**
     * Suppresses the lint check against asking for this exemption directly.
     */
    @SuppressLint("BatteryLife")
    @JvmStatic
    fun requestIgnoreBatteryOptimizations(activity: Activity) {
        val intent = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
        intent.data = Uri.parse("package:" + activity.packageName)
        // A device without the request screen throws; the power usage settings are tried next,
        // then the app's details page.
        try {
            activity.startActivity(intent)
        } catch (e: Exception) {
            openSettings(activity)
        }
    }

    @JvmStatic
    fun openSettings(context: Context) {
        try {
            // NEW_TASK lets a context that is not an activity start it.
            context.startActivity(Intent(Intent.ACTION_POWER_USAGE_SUMMARY).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: Exception) {
            SettingsNavigator.openAppDetailsSettings(context)
        }
    }
}
