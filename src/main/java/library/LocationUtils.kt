/*
 * Runs a one-shot AMap high-accuracy location fix and reports success or failure to one pending
 * callback. start records whether an address is needed and which callback to use, then
 * startLocation sets privacy consent for both the location and search SDKs and builds the client
 * on first use. Fixes arrive in onLocationChanged, which stores the location and, when an address
 * is required but AMap gave none, hands the coordinates in AppConstants.currentLocation to
 * AddressResolver at most once per 30 seconds. The callback is cleared after it first fires, and
 * stopLocation destroys the client so the next start rebuilds it.
 */
package library

import android.content.Context
import android.text.TextUtils
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.services.core.ServiceSettings
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.services.core.LatLonPoint

object LocationUtils {

    private val TAG = "LocationUtils"

    /**
     * Created lazily in startLocation and reused across calls until stopLocation sets it back to
     * null.
     */
    private var locationClient: AMapLocationClient? = null

    private var needAddress = false
    /**
     * Millisecond time of the last AddressResolver request; 0 makes the next fix with an empty
     * address start a request at once.
     */
    private var lastAddressTime = 0L

    /**
     * Passes AddressResolver's outcome to the pending callback once and then clears it, the same
     * way notifyCallback does.
     */
    internal class LocationResultForwarder : AddressResolver.AddressResolveListener {
        override fun onResult(success: Boolean) {
            if (callback != null) {
                callback?.onResult(success)
                callback = null
            }
        }
    }

    /**
     * 高德定位
     */
    private fun onLocationChanged(context: Context, location: AMapLocation?) {
        if (location != null) {
            if (location.errorCode == 0) {
                //可在其中解析amapLocation获取相应内容。
                val lat = location.latitude
                val lon = location.longitude
                val addr = location.address
                LogUtils.log(TAG, "Latitude: $lat, Longitude: $lon addr=$addr")
                LocationStore.updateLocation(location)
                if (needAddress) { //需要地址
                    // Example: a request at 100000 ms and a fix at 125000 ms differ by 25000, not
                    // over 30000, so the callback gets true with no new address request.
                    val isOver30S = (System.currentTimeMillis() - lastAddressTime) > 30 * 1000
                    LogUtils.log(TAG, "isOver30S: " + isOver30S + "  isNeedAddress= " + needAddress)
                    if (TextUtils.isEmpty(addr)) { //高德地址为空
                        if (isOver30S) { // 超过30秒，重新反解析地址
                            requestAddress(context)
                            // Stamped after the request is made, so the 30-second window counts
                            // from the request rather than from the fix.
                            lastAddressTime = System.currentTimeMillis()
                        } else { // 未超过30秒，直接回调
                            notifyCallback(true)
                        }
                    } else { // 高德能够获取地址，设置给服务，回调
                        AppConstants.currentLocation.address = location.address
                        notifyCallback(true)
                    }
                } else {
                    notifyCallback(true)
                }
            } else {
                LogUtils.log(TAG, "Location Error, ErrCode:" + location.errorCode + ", errInfo:" + location.errorInfo)
                // Reset after reporting failure so the next good fix with an empty address starts
                // a request immediately.
                notifyCallback(false)
                lastAddressTime = 0L
            }
        }
    }

    private fun requestAddress(context: Context) {
        val loc = AppConstants.currentLocation
        // 根据经纬度反解析地址
        val resolver = AddressResolver(context, LatLonPoint(loc.latitude, loc.longitude))
        // The callback stays pending until the resolver reports; its success flag becomes the
        // callback's result.
        resolver.setListener(LocationResultForwarder())
    }


    /**
     * Single pending receiver, replaced by each start call and set to null after the first result,
     * so later fixes report to nobody.
     */
    private var callback: LocationCallback? = null

    private fun notifyCallback(res: Boolean) {
        if (callback != null) {
            callback?.onResult(res)
            callback = null
        }
    }

    /**
     * Returns the object for chaining; a callback from an earlier start that has not fired yet is
     * replaced and never called.
     */
    fun start(context: Context, callback: LocationCallback?, needAddress: Boolean = false): LocationUtils {
        this.needAddress = needAddress
        this.callback = callback
        startLocation(context)
        return this
    }

    fun startLocation(context: Context) {
        // 设置是否已经弹出隐私合规政策
        AMapLocationClient.updatePrivacyShow(context, true, true)
        // 设置是否已经获取用户同意
        AMapLocationClient.updatePrivacyAgree(context, true)
        // The search SDK (route planning on the order screens) keeps its own consent.
        ServiceSettings.updatePrivacyShow(context, true, true)
        ServiceSettings.updatePrivacyAgree(context, true)
        // The option requests one fix per startLocation call and no address from AMap, so when
        // needAddress is set an empty address takes the resolver path.
        if (locationClient == null) {
            LogUtils.log(TAG, "init mLocationClient")
            // 初始化定位
            locationClient = AMapLocationClient(context)
            val option = AMapLocationClientOption()
            option.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
            option.isOnceLocation = true
            option.isNeedAddress = false
            locationClient!!.setLocationOption(option)
            // The listener keeps the context from the call that created the client, even when
            // later calls pass a different one.
            locationClient!!.setLocationListener { location -> onLocationChanged(context, location) }
        }
        locationClient!!.startLocation()
    }

    /**
     * Does not notify a pending callback; it stays set until a later fix reports to it.
     */
    fun stopLocation() {
        if (locationClient != null) {
            LogUtils.log(TAG, "mLocationClient  stop")
            locationClient!!.stopLocation()
            locationClient!!.onDestroy()
            locationClient = null
        }
    }

    /**
     * A fun interface so callers can pass a lambda; the flag is true on a successful fix and false
     * on a location error.
     */
    fun interface LocationCallback {
        fun onResult(res: Boolean)
    }
}
