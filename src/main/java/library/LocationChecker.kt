package library

import android.content.Context
import android.location.LocationManager

/**
 * Whether the device's location (GPS) is switched on; asks the worker to switch it on when not.
 */
object LocationChecker {
    interface Callback {
        fun onSuccess()
    }

    @JvmStatic
    fun isEnabled(context: Context): Boolean {
        val lm = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Either the GPS or the network provider being on counts as enabled.
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }

    @JvmStatic
    fun check(context: Context, callback: Callback) {
        // When location is off, only a toast is shown and the callback is never called.
        if (isEnabled(context)) callback.onSuccess() else ToastUtils.showRes(com.telrirex.vas.lib.R.string.gps_location_tip)
    }
}
