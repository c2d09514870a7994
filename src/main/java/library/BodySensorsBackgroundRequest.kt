/*
 * Handles the background body-sensor permission step. Below Android 13 the permission is taken out
 * of specialPermissions, listed in permissionsWontRequest, and the step finishes. It also finishes
 * when the permission is already held or not wanted. When BODY_SENSORS is held, it either shows
 * the reason callback or requests straight away.
 */
package library

import android.Manifest
import android.os.Build

class BodySensorsBackgroundRequest(permissionBuilder: PermissionBuilder) :
    BasePermissionRequest(permissionBuilder) {
    override fun request() {
        if (pb!!.shouldRequestBodySensorsBackgroundPermission()) {
            // 低于 Android 13 时不申请后台传感器权限
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                pb!!.specialPermissions.remove(Manifest.permission.BODY_SENSORS_BACKGROUND)
                pb!!.permissionsWontRequest.add(Manifest.permission.BODY_SENSORS_BACKGROUND)
                finish()
                return
            }

            // 已获得后台传感器权限，直接结束
            if (PermissionUtils.isGranted(pb!!.activity(), Manifest.permission.BODY_SENSORS_BACKGROUND)) {
                finish()
                return
            }

            // 如果具备传感器权限，则直接申请后台传感器权限
            if (PermissionUtils.isGranted(pb!!.activity(), Manifest.permission.BODY_SENSORS)) {
                // This branch runs only when BODY_SENSORS is held. Otherwise control falls to
                // finish(), so the background permission is never asked for without the foreground
                // one.
                if (pb!!.explainReasonCallback == null) {
                    // With no reason callback set, onPermissionsDenied is reused to request at
                    // once. The empty list it gets is ignored.
                    onPermissionsDenied(emptyList())
                } else {
                    // 回调说明申请原因
                    val permissions = mutableListOf(Manifest.permission.BODY_SENSORS_BACKGROUND)
                    pb!!.explainReasonCallback!!.onResult(explainScope(), permissions)
                }
                return
            }
        }
        finish()
    }

    override fun onPermissionsDenied(permissions: List<String>) {
        pb!!.requestBodySensorsBackgroundPermissionNow(this)
    }

    companion object {
    }
}
