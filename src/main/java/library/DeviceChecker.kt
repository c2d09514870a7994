/*
 * Forwards the device-support check for a Context to DeviceSupport.isSupported.
 */
package library

import android.content.Context

object DeviceChecker {
    fun isDeviceSupported(context: Context):Boolean{
        return DeviceSupport.isSupported(context)
    }
}
