package library

import com.telrirex.vas.lib.order.model.LocationModel

/**
 * The worker's current position, with name and phone for photo watermarks (the same object as
 * [AppConstants.currentLocation]).
 */
object ProfileHolder {
    /**
     * A getter, read on every access, so it follows any new currentLocation object.
     */
    val locationInfo: LocationModel get() = AppConstants.currentLocation
}
