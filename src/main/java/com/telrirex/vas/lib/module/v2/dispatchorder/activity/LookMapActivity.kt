/*
 * Shows a read-only AMap view of one location passed in the intent, or the device's own location
 * when none is given. initView records privacy consent with the location client, creates the
 * MapView and installs the info-window adapter before initLocation sets the camera and marker, so
 * the adapter is ready when the marker's window first opens. With coordinates, the map is cleared
 * and centred, a marker titled with the address is added, and that marker's custom window opens
 * 300 ms later. Without them, the my-location layer is turned on instead. The matching activity
 * callbacks drive the MapView through resume, pause, save and destroy.
 */
package com.telrirex.vas.lib.module.v2.dispatchorder.activity

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.amap.api.location.AMapLocationClient
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.BitmapDescriptor
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.MyLocationStyle
import com.telrirex.vas.lib.R
import com.telrirex.vas.lib.base.activity.BaseDataBindVMActivity
import com.telrirex.vas.lib.module.v2.home.viewmodel.HomeV2ViewModel
import library.ActivityMapSelectBinding

class LookMapActivity : BaseDataBindVMActivity<HomeV2ViewModel, ActivityMapSelectBinding>() {

    companion object {
        const val SELECT_MAP_RESULT_CODE = 99
        const val LAT = "lat"
        const val LNG = "lng"
        const val ADDRESS = "address"
        const val NAME = "name"
        const val province = "province"
        const val city = "city"
        const val area = "area"

        // 提取显示信息窗口的逻辑
        private fun showStartInfoWindow(activity: LookMapActivity) {
            // Reached only from the delayed post in addStartMarker, after startMarker has been
            // assigned.
            activity.startMarker.showInfoWindow()
        }
    }

    private lateinit var mapView: MapView
    private lateinit var amap: AMap
    private lateinit var myLocationStyle: MyLocationStyle

    // 起点标记样式变量
    private lateinit var startIcon: BitmapDescriptor

    // 传入的经纬度（默认值）
    private var latitude: Double = 0.0
    /**
     * Both stay 0.0 unless the intent supplies lat/lng, and initLocation treats any value not
     * above zero as absent.
     */
    private var longitude: Double = 0.0

    /**
     * Assigned only in addStartMarker, that is, only when both coordinates are positive;
     * createInfoWindowView compares markers against it.
     */
    private lateinit var startMarker: Marker

    // 日志标签
    private val logTag = "MapSelectActivity"

    /**
     * Address shown as the marker title and in the custom info window; empty when the extra is
     * missing.
     */
    private var address = ""
    private var name = ""

    override fun getLayoutId(): Int = R.layout.activity_map_select

    override fun initView(savedInstanceState: Bundle?) {
        // 隐私协议同意状态更新
        AMapLocationClient.updatePrivacyShow(this, true, true)
        AMapLocationClient.updatePrivacyAgree(this, true)

        binding.titleBar.setTitle("地图查看")

        mapView = findViewById(R.id.mapView)

        // 初始化起点图标
        startIcon = BitmapDescriptorFactory.fromResource(R.drawable.map_start_pos)

        // 初始化地图（核心步骤）
        mapView.onCreate(savedInstanceState)
        // mapView.onCreate must run before map is read here and before any AMap call below.
        amap = mapView.map

        // Installed before initLocation adds the marker, so the marker's first info window already
        // uses the custom view.
        initInfoWindowAdapter()
        initLocation()
    }

    /**
     * 初始化高德地图定位并显示起点标记
     */
    private fun initLocation() {
        // 1. 初始化定位样式（显示我的位置蓝点）
        myLocationStyle = MyLocationStyle()
        myLocationStyle.myLocationType(1)
        amap.setMyLocationStyle(myLocationStyle)
        amap.uiSettings.isZoomControlsEnabled = false
        amap.uiSettings.isMyLocationButtonEnabled = false
        // Zoom 15 is applied before the coordinate check, so both branches get it; moveCameraTo
        // later changes only the centre, which newLatLng does without touching zoom.
        amap.moveCamera(CameraUpdateFactory.zoomTo(15f))

        // 2. 获取传入的经纬度，有值则显示自定义标记，无值则显示我的位置
        latitude = intent.getDoubleExtra("lat", 0.0)
        longitude = intent.getDoubleExtra("lng", 0.0)
        address = intent.getStringExtra("address").orEmpty()
        name = intent.getStringExtra("name").orEmpty()

        // Both values must be strictly positive: lat 31.2 with lng 121.5 shows the marker, while
        // 0.0 from a missing extra, or any negative value, falls to the my-location branch.
        if (latitude > 0 && longitude > 0) {
            // 情况1：传入了有效经纬度，显示自定义起点标记
            amap.setMyLocationEnabled(false) // 禁用默认定位蓝点
            // Order matters: moveCameraTo clears the map, so it has to run before addStartMarker
            // or it would erase the new marker.
            moveCameraTo(latitude, longitude)
            addStartMarker(latitude, longitude)
        } else {
            // 情况2：未传入经纬度，显示我的位置（默认蓝点）
            amap.setMyLocationEnabled(true)
        }
    }

    /**
     * 初始化信息窗口适配器（自定义窗口样式）
     */
    private fun initInfoWindowAdapter() {
        amap.setInfoWindowAdapter(object : AMap.InfoWindowAdapter {
            override fun getInfoContents(marker: Marker?): View? {
                // 返回null使用默认边框，返回视图则用自定义视图
                return null
            }

            override fun getInfoWindow(marker: Marker?): View? {
                return createInfoWindowView(marker)
            }
        })
    }

    /**
     * 添加起点标记（使用map_start_pos图标）
     */
    private fun addStartMarker(lat: Double, lng: Double) {
        // 创建起点标记（使用已初始化的startIcon）
        var options = MarkerOptions()
            .icon(startIcon)
            .position(LatLng(lat, lng))
            .title(address)
        // The marker is kept so the info-window adapter can recognise it and the delayed call can
        // open its window once the map has had 300 ms to lay it out.
        startMarker = amap.addMarker(options)
        // 延迟显示信息窗口
        mapView.postDelayed({ showStartInfoWindow(this) }, 300)
        Log.d(logTag, "添加起点标记: lat=$lat, lng=$lng")
    }

    /**
     * 移动地图至指定位置（仅用于传入经纬度时）
     */
    private fun moveCameraTo(lat: Double, lng: Double) {
        // Removes every overlay, markers included, so only what is added after this call stays on
        // the map.
        amap.clear()
        val cameraUpdate = CameraUpdateFactory.newLatLng(LatLng(lat, lng))
        amap.moveCamera(cameraUpdate)
    }

    /**
     * 创建信息窗口视图
     */
    private fun createInfoWindowView(marker: Marker?): View? {
        // 仅自定义起点标记的信息窗口
        if (marker == null || marker != startMarker) return null

        // 加载自定义布局
        val view = LayoutInflater.from(this).inflate(R.layout.custom_info_window, null)
        // Only startMarker gets here; a null marker or any other marker returned null above and
        // keeps the default window.
        val textView = view.findViewById<TextView>(R.id.tv_title)
        // Both branches give address, so an empty address produces an empty title rather than
        // hiding the window.
        textView.text = if (address.isEmpty()) "" else address
        return view
    }

    // 地图生命周期管理（必须实现）
    override fun onResume() {
        super.onResume()
        // Each MapView lifecycle call follows the activity's own, so the map's rendering and
        // resources track the activity.
        mapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapView.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        super.onDestroy()
        mapView.onDestroy()
    }
}
