/*
 * Draws a walking route from an AMap `WalkPath`. `drawRoute` puts a marker at the first point of
 * each step, then joins all step polylines into one line and adds start and end markers. The
 * constructor only stores the map and converts the endpoints, so nothing appears until `drawRoute`
 * is called, and each call starts a new set of line points.
 */
package library;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkStep;

import java.util.List;

/**
 * 用于显示步行路线的类
 *
 */
public class WalkRouteOverlay extends BaseRouteOverlay {
    private WalkPath walkPath;
    private PolylineOptions polylineOptions;
    /**
     * Loaded on the first `drawRoute` and reused for every step marker afterward.
     */
    private BitmapDescriptor walkIcon = null;

    /**
     * 通过此构造函数创建步行路线图层。
     *
     * @param context AMap地图的Context。
     * @param amap    显示步行路线的AMap地图。
     * @param path    要显示步行路线的数据方案。
     * @param start   路线起点。
     * @param end     路线终点。
     */
    public WalkRouteOverlay(Context context, AMap amap, WalkPath path,
                            LatLonPoint start, LatLonPoint end) {
        super(context);

        this.aMap = amap;
        this.walkPath = path;
        this.startPoint = MapUtils
                .toLatLng(start);
        this.endPoint = MapUtils
                .toLatLng(end);

    }

    /**
     * 将步行路线绘制到地图上
     */
    public void drawRoute() {
        initPolyline();
        // Any exception, for example from a step with an empty polyline at `get(0)`, stops
        // drawing. Markers already passed to `addMarker` remain, while the line is never passed to
        // `addPolyline`.
        try {
            List<WalkStep> walkSteps = walkPath.getSteps();
            for (int i = 0; i < walkSteps.size(); i++) {
                WalkStep step = walkSteps.get(i);
                LatLng position = MapUtils
                        .toLatLng(step.getPolyline().get(0));
                addStepMarker(step, position);
                // Step points are appended in step order, so the single polyline runs through the
                // route from start to end.
                addStepPolyline(step);
            }
            // Start and end markers are added only after every step succeeded.
            addStartAndEndMarkers();
            addPolylineToMap();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void addStepPolyline(WalkStep step) {
        List<LatLonPoint> latlonPoints = step.getPolyline();
        polylineOptions.addAll(MapUtils
                .toLatLngList(latlonPoints));
    }

    /**
     * 增加每一步的标记
     */
    private void addStepMarker(WalkStep step, LatLng position) {
        addMarker(new MarkerOptions()
                .position(position)
                .title("方向:" + step.getAction() + "\n" + "道路:" + step.getRoad())
                .snippet(step.getInstruction()).visible(nodeIconVisible).anchor(0.5f, 0.5f)
                .icon(walkIcon));
    }

    /**
     * 初始化线段
     */
    private void initPolyline() {
        if (walkIcon == null) {
            walkIcon = getStepIcon();
        }
        // A new options object per draw keeps points from an earlier `drawRoute` out of the new
        // line.
        polylineOptions = null;
        polylineOptions = new PolylineOptions();
        polylineOptions.color(getLineColor()).width(getLineWidth());

    }

    private void addPolylineToMap() {
        addPolyline(polylineOptions);
    }
}
