/*
 * Handles the overlay permission step of a permission request. It finishes at once when overlay is
 * not requested, and treats the permission as granted on old devices or when the app targets an
 * SDK below M. Otherwise it finishes if drawing overlays is already allowed, or passes the
 * permission to the explain-reason callback. When that callback grants it, the builder requests
 * the overlay permission.
 */
package library

import android.os.Build
import android.provider.Settings

/**
 * 悬浮窗权限请求
 */
class OverlayPermissionRequest(permissionBuilder: PermissionBuilder) : BasePermissionRequest(permissionBuilder) {

    override fun request() {
        if (!permissionBuilder.shouldRequestOverlay()) {
            finish()
            return
        }

        // Both the device SDK and the target SDK must be M or later for the runtime check; if
        // either is lower, the else branch grants the permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && permissionBuilder.getTargetSdkVersion() >= Build.VERSION_CODES.M) {
            if (Settings.canDrawOverlays(permissionBuilder.getContext())) {
                finish()
            } else if (permissionBuilder.explainReasonCallback == null) {
                finish()
            } else {
                permissionBuilder.explainReasonCallback!!.onResult(
                    getExplainScope(),
                    CollectionUtils.listOf("android.permission.SYSTEM_ALERT_WINDOW")
                )
            }
        } else {
            // 低版本默认授予
            permissionBuilder.grantedPermissions.add("android.permission.SYSTEM_ALERT_WINDOW")
            // The permission moves from the special set into the granted set before the step
            // finishes.
            permissionBuilder.specialPermissions.remove("android.permission.SYSTEM_ALERT_WINDOW")
            finish()
        }
    }

    /**
     * This runs after the explained permission is accepted, and passes this request to the
     * builder, which performs the actual overlay request.
     */
    override fun onGranted(permissions: List<String>) {
        permissionBuilder.requestOverlayPermissionNow(this)
    }

}
