package library

import com.amap.api.maps.AMapUtils
import com.amap.api.maps.model.LatLng

/**
 * Distances as the pages show them: metres below one kilometre, kilometres with one decimal above.
 */
object DistanceFormatter {
    /**
     * Below 1000 the metres are truncated, so 999.9 shows as 999米. From 1000 up, one decimal is
     * rounded, so 1234 shows 1.2公里, with the default locale's decimal mark.
     */
    @JvmStatic
    fun format(meters: Double): String =
        if (meters < 1000) "${meters.toInt()}米" else String.format("%.1f公里", meters / 1000)

    @JvmStatic
    fun format(meters: Float): String = format(meters.toDouble())

    @JvmStatic
    fun formatDistance(meters: Float): String = format(meters.toDouble())

    @JvmStatic
    fun formatDistance(meters: Double): String = format(meters)

    /** The straight-line distance in metres from the worker's last position to a point. */
    @JvmStatic
    fun calcDistance(latitude: Double, longitude: Double): Double {
        // Measured from whatever position was last stored; no fresh fix is requested.
        val here = AppConstants.currentLocation
        return AMapUtils.calculateLineDistance(LatLng(here.latitude, here.longitude), LatLng(latitude, longitude)).toDouble()
    }

    @JvmStatic
    fun distanceTo(latitude: Double, longitude: Double): Double = calcDistance(latitude, longitude)

    @JvmStatic
    fun formatLabel(label: String, meters: Double): String = label + format(meters)

    @JvmStatic
    fun formatDistance(label: String, meters: Double): String = formatLabel(label, meters)
}
