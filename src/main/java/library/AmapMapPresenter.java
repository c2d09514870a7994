/*
 * Puts an AMap map behind the MapController interface: it builds the MapView and its AMap, turns
 * on the my-location layer, forwards the host's lifecycle calls to the view, and runs walk, bus
 * and drive route searches. Each search copies its endpoints into the shared startPoint and
 * endPoint, then queues an async query on routeSearch. On success the matching callback clears the
 * map, draws the first returned path through a route overlay and zooms to it. Location fixes reach
 * the caller through setLocationListener, which keeps one mutable LocationInfo in currentLocation
 * and hands that same instance out on every delivered update.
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
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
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

public class AmapMapPresenter implements MapController, RouteSearch.OnRouteSearchListener {

    private AMap aMap;
    private MapView mapView;

    /**
     * Created on the first search and then updated in place by setRoutePoints, so every later
     * query is built from these same two objects.
     */
    private LatLonPoint startPoint;
    private LatLonPoint endPoint;

    private MyLocationStyle locationStyle;
    /**
     * Null until the first successful fix. After that the same instance is mutated and passed to
     * the listener, so a listener that keeps the reference sees later values change.
     */
    private  LocationInfo currentLocation;

    private RouteSearch routeSearch;

    /**
     * Kept for building route overlays inside the search callbacks.
     */
    private Context context;

    public AmapMapPresenter(Context context) {
        this.context = context;
        mapView = new MapView(context);
        // Runs once after the first layout pass, when the MapView's children exist. It hides the
        // second child of the view's first child group, then unregisters itself so later layouts
        // don't repeat the lookup.
        mapView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ((ViewGroup) mapView.getChildAt(0)).getChildAt(1).setVisibility(View.GONE);
                mapView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        // aMap must be set before initLocationStyle, which configures it.
        aMap = mapView.getMap();
        initLocationStyle();
        // 路径规划
        try {
            // If this throws, routeSearch stays null and no listener is set.
            routeSearch = new RouteSearch(context);
            routeSearch.setRouteSearchListener(this);
        } catch (AMapException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies both endpoints' coordinates into the shared points, creating each point on first use.
     * from and to must be non-null because their fields are read directly.
     */
    private void setRoutePoints(LocationInfo from, LocationInfo to) {
        // 出发点与目的点
        if (startPoint == null) {
            startPoint = new LatLonPoint(from.latitude, from.longitude);
        } else {
            startPoint.setLatitude(from.latitude);
            startPoint.setLongitude(from.longitude);
        }

        if (endPoint == null) {
            endPoint = new LatLonPoint(to.latitude, to.longitude);
        } else {
            endPoint.setLatitude(to.latitude);
            endPoint.setLongitude(to.longitude);
        }
    }

    private void initLocationStyle() {
        locationStyle = new MyLocationStyle();
        // 1000 * 15 = 15000 ms, a location interval of 15 seconds.
        locationStyle.interval(1000 * 15);
        locationStyle.myLocationType(5);
        // Both colours have alpha 0, so the circle is drawn fully transparent.
        locationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置圆形的边框颜色
        locationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置圆形的填充颜色

        aMap.setMyLocationStyle(locationStyle);
        aMap.getUiSettings().setMyLocationButtonEnabled(true);
        aMap.setMyLocationEnabled(true);
    }

    @Override
    public void setLocationListener(MapLocationListener listener) {
        // Each call installs a fresh callback on the map that captures the given listener. The
        // chain below passes a fix on only when the location and its extras are non-null and
        // errorCode is 0.
        aMap.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {
                if (null != location) {
                    Bundle bundle = location.getExtras();
                    if (null != bundle) {
                        // Bundle.getInt returns 0 when the key is absent, so extras without an
                        // errorCode count as success.
                        int errorCode = bundle.getInt("errorCode");
                        if (errorCode == 0) {
                            // With a null listener nothing is recorded, not even the first fix.
                            if (listener != null) {
                                // The first good fix only seeds currentLocation with coordinates
                                // and is not delivered. From the second fix on, coordinates,
                                // address and city are updated and delivered together.
                                if (currentLocation == null) {
                                    currentLocation = new LocationInfo(location.getLatitude(), location.getLongitude());
                                } else {
                                    String address = bundle.getString("Address");
                                    String city = bundle.getString("City");
                                    // A fix lacking address or city is dropped entirely, leaving
                                    // currentLocation at its previous values.
                                    if (!TextUtils.isEmpty(address) && !TextUtils.isEmpty(city)) {
                                        currentLocation.latitude = location.getLatitude();
                                        currentLocation.longitude = location.getLongitude();
                                        currentLocation.address = address;
                                        currentLocation.city = city;
                                        listener.onMyLocationChange(currentLocation);
                                    }
                                }
                                return;
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void moveCamera(LocationInfo location) {
        // Target zoom 18, tilt 30 degrees and bearing 0; moveCamera jumps there without animation.
        CameraUpdate u = CameraUpdateFactory.newCameraPosition(new CameraPosition(
                new LatLng(location.latitude, location.longitude), 18f, 30, 0));
        aMap.moveCamera(u);
    }

    @Override
    public void setAllGesturesEnabled(boolean enabled) {
        aMap.getUiSettings().setAllGesturesEnabled(enabled);
    }

    @Override
    public void setMyLocationButtonEnabled(boolean enabled) {
        aMap.getUiSettings().setMyLocationButtonEnabled(enabled);
    }

    @Override
    public void setMyLocationVisible(boolean visible) {
        aMap.getMyLocationStyle().showMyLocation(visible);
    }

    @Override
    public void setZoomControlsEnabled(boolean enabled) {
        aMap.getUiSettings().setZoomControlsEnabled(enabled);
    }

    @Override
    public View getView() {
        return mapView;
    }


    /**
     * The host must forward each lifecycle callback here, because the MapView depends on these
     * calls. onCreate receives the saved state and onSaveInstanceState writes into outState.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        mapView.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        mapView.onResume();
    }

    @Override
    public void onPause() {
        mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        mapView.onDestroy();
    }

    @Override
    public void addMarker(LocationInfo location, int iconResId) {
        MarkerOptions markerOptions = new MarkerOptions()
                .position(new LatLng(location.latitude, location.longitude))
                .icon(BitmapDescriptorFactory.fromResource(iconResId));
        aMap.addMarker(markerOptions);
    }

    @Override
    public void searchWalkRoute(LocationInfo from, LocationInfo to) {
        setRoutePoints(from, to);

        // The query wraps the shared points updated just above, and the result arrives later in
        // onWalkRouteSearched.
        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);
        final RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(fromAndTo);
        routeSearch.calculateWalkRouteAsyn(query);
    }

    @Override
    public void searchBusRoute(LocationInfo from, LocationInfo to) {
        setRoutePoints(from, to);

        // Same flow as the walk search, and the result arrives in onBusRouteSearched.
        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);
        // The bus search city is the start point's city, falling back to 深圳 when it is unknown.
        final RouteSearch.BusRouteQuery query = new RouteSearch.BusRouteQuery(fromAndTo, 0,
                TextUtils.isEmpty(from.city) ? "深圳" : from.city, 0);
        routeSearch.calculateBusRouteAsyn(query);
    }

    @Override
    public void searchDriveRoute(LocationInfo from, LocationInfo to) {
        setRoutePoints(from, to);

        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);
        // Only the endpoints are supplied, and the remaining arguments are left zero, null or
        // empty. The result arrives in onDriveRouteSearched.
        final RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 0, null,
                null, "");
        routeSearch.calculateDriveRouteAsyn(query);
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int errorCode) {
        // Any non-success code returns with no message. On success, a null result or a null path
        // list shows the no-result toast, an empty list does nothing, and otherwise the first path
        // is drawn.
        if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
            if (busRouteResult != null && busRouteResult.getPaths() != null) {
                if (busRouteResult.getPaths().size() > 0) {
                    final BusPath busPath = busRouteResult.getPaths().get(0);
                    if(busPath == null) {
                        return;
                    }

                    // aMap.clear first wipes every marker and previous route from the map. The
                    // overlay then clears, draws and zooms, in that order.
                    aMap.clear();
                    final BusRouteOverlay routeOverlay = new BusRouteOverlay(context, aMap, busPath,
                            busRouteResult.getStartPos(),
                            busRouteResult.getTargetPos());
                    routeOverlay.clearFromMap();
                    routeOverlay.drawRoute();
                    routeOverlay.zoomToRoute();
                } else if (busRouteResult.getPaths() == null) {
                    ToastUtils.show(R.string.vas_no_search_result);
                }
            } else {
                ToastUtils.show(R.string.vas_no_search_result);
            }
        }
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int errorCode) {
        // Same outcome rules as the bus callback: silent on error codes, a toast for a null result
        // or path list, and nothing for an empty list.
        if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
            if (driveRouteResult != null && driveRouteResult.getPaths() != null) {
                if (driveRouteResult.getPaths().size() > 0) {
                    final DrivePath drivePath = driveRouteResult.getPaths().get(0);
                    if(drivePath == null) {
                        return;
                    }

                    aMap.clear();
                    final DriveRouteOverlay routeOverlay = new DriveRouteOverlay(context, aMap, drivePath,
                            driveRouteResult.getStartPos(),
                            driveRouteResult.getTargetPos(), null);
                    routeOverlay.clearFromMap();
                    routeOverlay.drawRoute(true);
                    routeOverlay.zoomToRoute();
                } else if (driveRouteResult.getPaths() == null) {
                    ToastUtils.show(R.string.vas_no_search_result);
                }
            } else {
                ToastUtils.show(R.string.vas_no_search_result);
            }
        }
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int errorCode) {
        // Same outcome rules as the other route callbacks, and only the first path is drawn.
        if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
            if (walkRouteResult != null && walkRouteResult.getPaths() != null) {
                if (walkRouteResult.getPaths().size() > 0) {
                    final WalkPath walkPath = walkRouteResult.getPaths().get(0);
                    if(walkPath == null) {
                        return;
                    }

                    aMap.clear();
                    final WalkRouteOverlay routeOverlay = new WalkRouteOverlay(context, aMap, walkPath,
                            walkRouteResult.getStartPos(),
                            walkRouteResult.getTargetPos());
                    routeOverlay.clearFromMap();
                    routeOverlay.drawRoute();
                    routeOverlay.zoomToRoute();
                } else if (walkRouteResult.getPaths() == null) {
                    ToastUtils.show(R.string.vas_no_search_result);
                }
            } else {
                ToastUtils.show(R.string.vas_no_search_result);
            }
        }
    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int errorCode) {

    }
}
