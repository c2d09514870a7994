/*
 * Decides how the background-location step of a permission request proceeds: it calls grant() when
 * nothing is asked, the OS is older, the permission is held or no foreground location is held, and
 * otherwise asks through the rationale callback or falls to onDenied.
 */
package library

import android.Manifest
import android.os.Build

internal class BackgroundLocationPermission(permissionBuilder: PermissionBuilder) :
    BasePermissionRequest(permissionBuilder) {

    companion object

    override fun request() {
        if (builder.isBackgroundRequested()) {
            when {
                // Below API 29 the permission is moved from the special set into the normal set,
                // so it is handled with the other normal permissions.
                Build.VERSION.SDK_INT < Build.VERSION_CODES.Q -> {
                    builder.specialPermissions.remove(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                    builder.normalPermissions.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                    grant()
                }

                PermissionUtils.isGranted(
                    builder.context,
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION
                ) -> grant()

                // With neither fine nor coarse location held, the background permission is not
                // asked for here.
                !PermissionUtils.isGranted(
                    builder.context,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) && !PermissionUtils.isGranted(
                    builder.context,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) -> grant()

                else -> {
                    // Android 10 起后台定位权限需单独申请
                    if (builder.rationaleCallback == null) {
                        // With no rationale callback, onDenied goes straight to
                        // builder.requestPermissions(this).
                        onDenied(emptyList())
                    } else {
                        // 解释原因后申请
                        builder.rationaleCallback!!
                            .onResult(
                                requester,
                                mutableListOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                            )
                    }
                }
            }
        } else {
            grant()
        }
    }

    /**
     * The permissions argument is ignored; each call here has the builder request permissions with
     * this object.
     */
    override fun onDenied(permissions: List<String>) {
        builder.requestPermissions(this)
    }
}
