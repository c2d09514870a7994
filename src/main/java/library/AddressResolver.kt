/*
 * Resolves one map point into a street address through AMap reverse geocoding, and starts the
 * lookup as soon as the object is built. The search calls back into onRegeocodeSearched. On
 * success, that method stores a non-empty formatted address in the shared current location, and it
 * tells the registered listener whether the lookup succeeded. The lookup is asynchronous, so
 * setListener must be called before the result arrives, or no one hears the outcome.
 */
package library

import android.content.Context
import android.text.TextUtils
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeQuery
import com.amap.api.services.geocoder.RegeocodeResult

class AddressResolver(context: Context, latLonPoint: LatLonPoint) : GeocodeSearch.OnGeocodeSearchListener {
    private val addressLabel = "address"
    private val geocodeSearch: GeocodeSearch
    private var listener: AddressResolveListener? = null

    init {

        geocodeSearch = GeocodeSearch(context)
        geocodeSearch.setOnGeocodeSearchListener(this)
        // Searches within 200 meters of the point, with the point given in AMap's own coordinate
        // system.
        val regeoQuery = RegeocodeQuery(latLonPoint, 200f, "autonavi")
        geocodeSearch.getFromLocationAsyn(regeoQuery)
    }

    fun setListener(listener: AddressResolveListener) {
        this.listener = listener
    }

    override fun onGeocodeSearched(
        geocodeResult: GeocodeResult?,
        rCode: Int,
    ) {
    }

    override fun onRegeocodeSearched(
        result: RegeocodeResult?,
        rCode: Int,
    ) {
        // Only result code 1000 counts as success; any other code, a null result or an empty
        // address reports false to the listener.
        if (rCode == 1000) {
            var address: String? = null
            if (result != null) {
                val rAddress = result.regeocodeAddress
                if (rAddress != null) {
                    address = rAddress.formatAddress
                }
            }

            LogUtils.log("LocationUtils", "onRegeocodeSearched address=$address")
            if (!TextUtils.isEmpty(address)) {
                AppConstants.currentLocation.address = address!!
                if (listener != null) {
                    listener!!.onResult(true)
                }
            } else {
                if (listener != null) {
                    listener!!.onResult(false)
                }
            }
        } else {
            if (listener != null) {
                listener!!.onResult(false)
            }
        }
    }

    public interface AddressResolveListener {
        fun onResult(success: Boolean)
    }
}
