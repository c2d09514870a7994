/*
 * Sends the user to system settings screens and maps the device manufacturer to a display label.
 * Each opener adds FLAG_ACTIVITY_NEW_TASK so it also works from a non-activity context. A failed
 * start is caught: location falls back to general settings, and app details and auto-start show a
 * toast. The auto-start opener targets a vendor component for four manufacturer names and leaves
 * the intent without a component otherwise.
 */
package library

import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings

object SettingsNavigator {

    private val lowerManufacturer: String
        get() {
            val manufacturer = Build.MANUFACTURER
            // An empty manufacturer stays empty and matches no branch below.
            return if (manufacturer.isNotEmpty()) manufacturer.lowercase() else ""
        }

    /**
     * Five manufacturer values are mapped; two of them share one label, and anything else gives
     * the unknown label.
     */
    fun getBrandName() = when (lowerManufacturer) {
        "huawei" -> "华为手机"
        "xiaomi" -> "小米手机"
        "oppo" -> "oppo手机"
        "vivo" -> "vivo手机"
        "honor" -> "华为手机"
        else -> "未知"
    }


    fun openLocationSettings(context: Context) {
        val settingIntent = Intent()
        settingIntent.action = Settings.ACTION_LOCATION_SOURCE_SETTINGS
        settingIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        try {
            context.startActivity(settingIntent)
        } catch (e: ActivityNotFoundException) {
            // Reuses the same intent with only the action changed, so the new-task flag is kept.
            settingIntent.action = Settings.ACTION_SETTINGS
            try {
                context.startActivity(settingIntent)
            } catch (e1: Exception) {
                e1.printStackTrace()
            }
        }
    }

    fun openAppDetailsSettings(context: Context) {
        val intent = Intent()
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        // A package-scheme uri names this app, so the details screen opens for it.
        val uri = Uri.fromParts("package", AppInfo.getPackageName(), null)
        intent.data = uri
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            ToastUtils.show("请手动去设置中打开app 需要的所有权限")
        }
    }

    fun openAutoStartSettings(context: Context) {
        val intent = Intent()
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // Unlisted manufacturers leave the intent with no component and no action before it is
        // started.
        when (lowerManufacturer) {
            "huawei" -> intent.component =
                ComponentName(
                    "com.huawei.systemmanager",
                    "com.huawei.systemmanager.mainscreen.MainScreenActivity"
                )
            "xiaomi" -> intent.component =
                ComponentName(
                    "com.miui.securitycenter",
                    "com.miui.securityscan.MainActivity"
                )
            "oppo" -> intent.component =
                ComponentName(
                    "com.coloros.phonemanager",
                    "com.coloros.phonemanager.FakeActivity"
                )
            "vivo" -> intent.component =
                ComponentName("com.iqoo.secure", "com.iqoo.secure.MainActivity")
        }
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            ToastUtils.show("跳转失败,请按下面指引操作")
        }
    }
}
