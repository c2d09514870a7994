package library;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.RouteBusLineItem;
import com.amap.api.services.route.WalkStep;

/**
 * A public-transport route: the walks and the bus lines of each step as one line, with the start
 * and end marked.
 */
public class BusRouteOverlay extends BaseRouteOverlay {
    private final BusPath busPath;

    public BusRouteOverlay(Context context, AMap amap, BusPath path, LatLonPoint start, LatLonPoint end) {
        super(context);
        this.aMap = amap;
        this.busPath = path;
        this.startPoint = MapUtils.toLatLng(start);
        this.endPoint = MapUtils.toLatLng(end);
    }

    /**
     * Points join in this order: the start point, then for each step its walk polylines before its
     * bus-line polylines, then the end point. Reordering them draws jumps between segments. A step
     * with no walk adds only its bus lines.
     */
    public void drawBusRoute() {
        PolylineOptions options = new PolylineOptions().color(getLineColor()).width(getLineWidth());
        options.add(startPoint);
        for (BusStep step : busPath.getSteps()) {
            if (step.getWalk() != null) {
                for (WalkStep walk : step.getWalk().getSteps()) options.addAll(MapUtils.toLatLngList(walk.getPolyline()));
            }
            for (RouteBusLineItem line : step.getBusLines()) options.addAll(MapUtils.toLatLngList(line.getPolyline()));
        }
        options.add(endPoint);
        addPolyline(options);
        addStartAndEndMarkers();
    }
}
