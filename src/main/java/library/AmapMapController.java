/*
 * Puts an AMap TextureMapView behind the MapController interface. It builds and styles the map,
 * forwards location fixes to a listener, plans walking, bus and driving routes, and passes host
 * lifecycle calls through to the view. Each route request first copies its endpoints into the
 * shared fromPoint and toPoint, then starts an asynchronous search. The result comes back to this
 * same object through the OnRouteSearchListener callbacks, which clear the map, draw the first
 * returned path through an overlay and then call the overlay's zoomToSpan. Location updates reuse
 * one LocationInfo held in lastLocation, and ride results are accepted but ignored.
 */
package library;

import android.content.Context;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.telrirex.vas.lib.R;

public class AmapMapController implements MapController, RouteSearch.OnRouteSearchListener {

    /**
     * Created once in the constructor and handed out by getView and getMapView; every lifecycle
     * method below forwards to it.
     */
    private TextureMapView mapView;
    private Context context;
    /**
     * Taken from mapView once in the constructor; all drawing, camera and UI-setting calls go
     * through this reference.
     */
    private AMap aMap;
    private MyLocationStyle locationStyle;
    /**
     * Its listener is this object, so every route result lands in the on*RouteSearched methods
     * below.
     */
    private RouteSearch routeSearch;

    /**
     * Null until the first route request; updateRoutePoints then creates them and overwrites the
     * same instances on later requests.
     */
    private LatLonPoint fromPoint;
    private LatLonPoint toPoint;
    /**
     * Null until the first valid fix; after that the same instance is updated in place and passed
     * to the listener each time, so a listener that keeps the reference sees later values.
     */
    private LocationInfo lastLocation;

    /**
     * Also forwards savedInstanceState to the map view; with the one-argument constructor the
     * caller must call onCreate itself.
     */
    public AmapMapController(Context context, Bundle savedInstanceState) {
        this(context);
        onCreate(savedInstanceState);
    }

    public AmapMapController(Context context) {
        this.context = context;
        this.mapView = new TextureMapView(context);
        // 布局完成后隐藏地图内部容器的第二个子视图
        mapView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ((ViewGroup) mapView.getChildAt(0)).getChildAt(1).setVisibility(View.GONE);
                // Removing the listener inside its first callback makes the hiding run once; left
                // attached, it would run again on every later layout pass.
                mapView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        aMap = mapView.getMap();
        initMap();

        // 路径规划
        try {
            routeSearch = new RouteSearch(context);
            routeSearch.setRouteSearchListener(this);
        } catch (AMapException e) {
            // routeSearch stays null; the route methods then plan nothing
            e.printStackTrace();
        }
    }

    /**
     * Both arguments must be non-null and only their latitude and longitude are read; each point
     * is created on first use and mutated afterwards rather than replaced.
     */
    private void updateRoutePoints(LocationInfo start, LocationInfo end) {
        if (fromPoint == null) {
            fromPoint = new LatLonPoint(start.latitude, start.longitude);
        } else {
            fromPoint.setLatitude(start.latitude);
            fromPoint.setLongitude(start.longitude);
        }
        if (toPoint == null) {
            toPoint = new LatLonPoint(end.latitude, end.longitude);
        } else {
            toPoint.setLatitude(end.latitude);
            toPoint.setLongitude(end.longitude);
        }
    }

    private void initMap() {
        locationStyle = new MyLocationStyle();
        // 15*1000 gives 15000, the location interval in milliseconds.
        locationStyle.interval(15*1000);
        // 设置定位蓝点的Style
        locationStyle.strokeColor(Color.argb(0,0,0,0));
        // Alpha 0 in both argb calls makes the accuracy circle's stroke and fill fully
        // transparent, so only the location marker itself shows.
        locationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        locationStyle.myLocationType(5);
        aMap.setMyLocationStyle(locationStyle); // 设置定位的Style
        // Caps zoom at 12; moveCamera asks for 18, so the camera is held at this cap.
        aMap.setMaxZoomLevel(12);

        aMap.getUiSettings().setMyLocationButtonEnabled(true);
        aMap.setMyLocationEnabled(true);
    }

    /**
     * 设置位置变化监听
     */
    @Override
    public void setLocationListener(final MapLocationListener listener) {
        // Replaces any listener set before; a fix is dropped when it is null, has no extras,
        // carries a non-zero errorCode extra, or when listener is null.
        aMap.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {
                // 定位回调监听
                if (location != null) {
                    Bundle bundle = location.getExtras();
                    if (bundle == null) {
                        return;
                    }
                    int errorCode = bundle.getInt("errorCode");
                    if(errorCode != 0) {
                        return;
                    }
                    if (listener != null) {
                        // The first accepted fix only seeds lastLocation with coordinates and is
                        // not delivered; the listener is called from the second fix on.
                        if (lastLocation == null) {
                            lastLocation = new LocationInfo(location.getLatitude(), location.getLongitude());
                        } else {
                            String address = bundle.getString("Address");
                            String city = bundle.getString("City");
                            // A later fix missing either the Address or the City extra is skipped
                            // entirely, leaving lastLocation at its previous values.
                            if (TextUtils.isEmpty(address) || TextUtils.isEmpty(city)) {
                                return;
                            }
                            lastLocation.latitude = location.getLatitude();
                            lastLocation.longitude = location.getLongitude();
                            lastLocation.address = address;
                            lastLocation.city = city;
                            listener.onMyLocationChange(lastLocation);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void moveCamera(LocationInfo locationInfo) {
        // CameraPosition takes target, zoom 18, tilt 30 and bearing 0; moveCamera jumps there
        // without animation.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(
                new LatLng(locationInfo.latitude, locationInfo.longitude), 18, 30, 0));
        aMap.moveCamera(cameraUpdate);
    }

    @Override
    public void setMyLocationEnabled(boolean isShowLoc) {
        aMap.getMyLocationStyle().showMyLocation(isShowLoc);//设置是否显示定位小蓝点
    }

    @Override
    public View getView() {
        return getMapView();
    }

    public TextureMapView getMapView() {
        return mapView;
    }


    @Override
    public void setMyLocationButtonEnabled(boolean isEnabled) {
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
    }

    @Override
    public void setZoomControlsEnabled(boolean isEnabled) {
        aMap.getUiSettings().setZoomControlsEnabled(isEnabled);//控制地图缩放按钮
    }

    @Override
    public void setAllGesturesEnabled(boolean isEnabled) {
        aMap.getUiSettings().setAllGesturesEnabled(isEnabled);//控制地图所有手势操作,true启用,false禁用
    }

    @Override
    public void planWalkRoute(LocationInfo fromLocation, LocationInfo toLocation) {
        updateRoutePoints(fromLocation, toLocation);
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(fromPoint, toPoint);
        RouteSearch.WalkRouteQuery walkRouteQuery = new RouteSearch.WalkRouteQuery(fromAndTo);
        if (routeSearch == null) return;
        // Returns at once; the result arrives later in onWalkRouteSearched on this object.
        routeSearch.calculateWalkRouteAsyn(walkRouteQuery);
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {
        // Only error code 1000 is handled; any other code returns without drawing or a toast.
        if (errorCode == 1000) {
            if (result != null && result.getPaths()!= null) {
                if (result.getPaths().size()>0) {
                    WalkPath walkPath = result.getPaths().get(0);
                    if (walkPath == null) {
                        return;
                    }
                    // clear removes everything on the map, including markers added through
                    // addMarker and any earlier route, before the new overlay is drawn.
                    aMap.clear();
                    WalkRouteOverlay walkRouteOverlay = new WalkRouteOverlay(
                            this.context, aMap, walkPath,
                            result.getStartPos(),
                            result.getTargetPos());
                    // zoomToSpan runs last, after the route has been drawn on the map.
                    walkRouteOverlay.removeFromMap();
                    walkRouteOverlay.drawRoute();
                    walkRouteOverlay.zoomToSpan();
                } else if (result.getPaths() == null) {
                    ToastUtils.show(R.string.vas_no_search_result);
                }
            } else {
                // A null result or a null path list shows the no-result toast.
                ToastUtils.show(R.string.vas_no_search_result);
            }
        }
    }

    @Override
    public void planBusRoute(LocationInfo fromLocation, LocationInfo toLocation) {
        updateRoutePoints(fromLocation, toLocation);
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(fromPoint, toPoint);
        // Bus query with mode 0, a fixed city name and night flag 0; the city does not follow the
        // endpoints.
        RouteSearch.BusRouteQuery busRouteQuery = new RouteSearch.BusRouteQuery(fromAndTo, 
                0,
                "深圳",
                0);
        if (routeSearch == null) return;
        routeSearch.calculateBusRouteAsyn(busRouteQuery);
    }

    /**
     * Plans a driving route; the result arrives in onDriveRouteSearched.
     */
    @Override
    public void showRoute(LocationInfo fromLocation, LocationInfo toLocation) {
        updateRoutePoints(fromLocation, toLocation);
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(fromPoint, toPoint);
        // Drive query with mode 0, no pass-through points, no avoid areas and an empty avoid-road
        // string.
        RouteSearch.DriveRouteQuery driveRouteQuery = new RouteSearch.DriveRouteQuery(fromAndTo,
                0, null,
                null, "");
        if (routeSearch == null) return;
        routeSearch.calculateDriveRouteAsyn(driveRouteQuery);
    }

    /** Frames both points on the map. */
    public void zoomToSpan(LocationInfo first, LocationInfo second) {
        LatLngBounds bounds = LatLngBounds.builder()
                .include(new LatLng(first.latitude, first.longitude))
                .include(new LatLng(second.latitude, second.longitude)).build();
        // 100 is the padding in pixels kept between the bounds and the view edges.
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100));
    }

    @Override
    public void addMarker(LocationInfo locationInfo, int res) {
        // res is a drawable resource id; the marker stays until aMap.clear, which every successful
        // route callback calls.
        aMap.addMarker(new MarkerOptions()
                .position(new LatLng(locationInfo.latitude, locationInfo.longitude))
                .icon(BitmapDescriptorFactory.fromResource(res)));
    }

    @Override
    public void onBusRouteSearched(BusRouteResult result, int errorCode) {
        // Same flow as onWalkRouteSearched: only code 1000 is handled, and only the first bus path
        // is drawn, after the map is cleared.
        if (errorCode == 1000) {
            if (result != null && result.getPaths()!= null) {
                if (result.getPaths().size()>0) {
                    BusPath busPath = result.getPaths().get(0);
                    if (busPath == null) {
                        return;
                    }
                    aMap.clear();
                    BusRouteOverlay busRouteOverlay = new BusRouteOverlay(
                            this.context, aMap, busPath,
                            result.getStartPos(),
                            result.getTargetPos());
                    busRouteOverlay.removeFromMap();
                    busRouteOverlay.drawBusRoute();
                    busRouteOverlay.zoomToSpan();
                } else if (result.getPaths() == null) {
                    ToastUtils.show(R.string.vas_no_search_result);
                }
            } else {
                ToastUtils.show(R.string.vas_no_search_result);
            }
        }
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
        if (errorCode == 1000) {
            if (result != null && result.getPaths()!= null) {
                if (result.getPaths().size()>0) {
                    DrivePath drivePath = result.getPaths().get(0);
                    if (drivePath == null) {
                        return;
                    }
                    aMap.clear();
                    DriveRouteOverlay driveRouteOverlay = new DriveRouteOverlay(
                            this.context, aMap, drivePath,
                            result.getStartPos(),
                            result.getTargetPos(), null);
                    driveRouteOverlay.removeFromMap();
                    driveRouteOverlay.drawDriveRoute(true);
                    driveRouteOverlay.zoomToSpan();
                } else if (result.getPaths() == null) {
                    ToastUtils.show(R.string.vas_no_search_result);
                }
            } else {
                ToastUtils.show(R.string.vas_no_search_result);
            }
        }
    }

    /**
     * This class never starts a ride query, so this callback has nothing to handle.
     */
    @Override
    public void onRideRouteSearched(RideRouteResult result, int errorCode) {

    }

    // 生命周期相关

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must run before the map view is used; the two-argument constructor calls it
        // automatically.
        mapView.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        // 重新绘制加载地图
        mapView.onResume();
    }

    @Override
    public void onPause() {
        // 暂停地图的绘制
        mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // 保存地图当前的状态
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        // 销毁地图
        mapView.onDestroy();
    }
}
