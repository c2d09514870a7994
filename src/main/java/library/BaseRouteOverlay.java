package library;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * A route drawn on the map: its lines and markers, the start and end markers, and the camera
 * framing the whole route.
 */
public class BaseRouteOverlay {
    protected final Context context;
    /**
     * Must be set before any marker or line is added or the camera moved.
     */
    protected AMap aMap;
    protected LatLng startPoint;
    protected LatLng endPoint;
    protected boolean nodeIconVisible = true;
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final List<LatLng> points = new ArrayList<>();

    public BaseRouteOverlay(Context context) {
        this.context = context;
    }

    protected void addMarker(MarkerOptions options) {
        Marker marker = aMap.addMarker(options);
        // Only markers the map returned are kept for removeFromMap.
        if (marker != null) markers.add(marker);
    }

    protected void addPolyline(PolylineOptions options) {
        // The points are kept even when the map returns no line, so zoomToSpan still frames them.
        points.addAll(options.getPoints());
        Polyline polyline = aMap.addPolyline(options);
        if (polyline != null) polylines.add(polyline);
    }

    protected void addStartAndEndMarkers() {
        // startPoint and endPoint must be set first; the start marker is green, the end red.
        addMarker(new MarkerOptions().position(startPoint)
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN)).title("起点"));
        addMarker(new MarkerOptions().position(endPoint)
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)).title("终点"));
    }

    protected BitmapDescriptor getStepIcon() {
        return BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE);
    }

    protected int getLineColor() {
        return Color.parseColor("#FF3399FF");
    }

    protected float getLineWidth() {
        return 18f;
    }

    public void removeFromMap() {
        for (Marker marker : markers) marker.remove();
        for (Polyline polyline : polylines) polyline.remove();
        markers.clear();
        polylines.clear();
        // Points are cleared too, so the next route is framed on its own.
        points.clear();
    }

    public void zoomToSpan() {
        // Without both ends there is nothing to frame and the camera stays.
        if (startPoint == null || endPoint == null) return;
        LatLngBounds.Builder builder = LatLngBounds.builder().include(startPoint).include(endPoint);
        for (LatLng point : points) builder.include(point);
        // 50 is the padding in pixels between the route and the map edge.
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 50));
    }
}
