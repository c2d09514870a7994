/*
 * One step in a permission chain for WRITE_SETTINGS. Below Android M, by device or target SDK, the
 * permission is marked granted. When it is already writable the chain moves on, and otherwise a
 * rationale is handed to resultCallback. A later grant resumes the chain through continueWith.
 */
package library

import android.Manifest
import android.os.Build
import android.provider.Settings

class WriteSettingsPermissionRequest(permissionBuilder: PermissionBuilder) : BasePermissionRequest(permissionBuilder) {
    override fun request() {
        if (permissionBuilder.isRequestNeeded) {
            // For example, a target SDK of 22 is treated as granted even on a newer device.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || permissionBuilder.targetSdkVersion < Build.VERSION_CODES.M) {
                permissionBuilder.grantedPermissions.add(Manifest.permission.WRITE_SETTINGS)
                permissionBuilder.deniedPermissions.remove(Manifest.permission.WRITE_SETTINGS)
                requestNext()
            } else if (Settings.System.canWrite(permissionBuilder.context)) {
                requestNext()
            } else {
                if (permissionBuilder.resultCallback == null) {
                    // nobody to explain the request to, so move on
                    requestNext()
                } else {
                    // The callback receives this request's rationale delegate together with a list
                    // holding only WRITE_SETTINGS.
                    permissionBuilder.resultCallback!!.onResult(
                        rationaleDelegate(), CollectionUtils.toList(
                            Manifest.permission.WRITE_SETTINGS
                        )
                    )
                }
            }
        } else {
            requestNext()
        }
    }

    /**
     * On grant the builder continues the chain from this request, whichever permissions are passed
     * in.
     */
    override fun onGranted(permissions: List<String>) {
        permissionBuilder.continueWith(this)
    }
}
