package library;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;

import java.util.List;

/**
 * A driving route: one line through all its steps, with the start and end marked.
 */
public class DriveRouteOverlay extends BaseRouteOverlay {
    private final DrivePath drivePath;

    /**
     * Start and end are converted to map coordinates once, here.
     */
    public DriveRouteOverlay(Context context, AMap amap, DrivePath path, LatLonPoint start, LatLonPoint end,
                             List<LatLonPoint> throughPoints) {
        super(context);
        this.aMap = amap;
        this.drivePath = path;
        this.startPoint = MapUtils.toLatLng(start);
        this.endPoint = MapUtils.toLatLng(end);
    }

    public void drawDriveRoute(boolean withMarkers) {
        PolylineOptions options = new PolylineOptions().color(getLineColor()).width(getLineWidth());
        // Start point first, then every step's polyline in order, then the end point, so the line
        // touches both given points.
        options.add(startPoint);
        for (DriveStep step : drivePath.getSteps()) options.addAll(MapUtils.toLatLngList(step.getPolyline()));
        options.add(endPoint);
        addPolyline(options);
        if (withMarkers) addStartAndEndMarkers();
    }
}
