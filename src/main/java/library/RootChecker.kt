package library

import java.io.File

/**
 * Whether the device is rooted: an su binary in one of the usual places, or a build signed with
 * test keys.
 */
object RootChecker {
    private val SU_PATHS = listOf("/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sd/xbin/su",
        "/system/bin/failsafe/su", "/data/local/su", "/data/local/xbin/su", "/data/local/bin/su", "/su/bin/su")

    fun isDeviceRooted(): Boolean =
        android.os.Build.TAGS?.contains("test-keys") == true || SU_PATHS.any { File(it).exists() }
}
