package library;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Conversions between the search and the map coordinate types.
 */
public class MapUtils {
    public static LatLng toLatLng(LatLonPoint point) {
        // Both types take latitude first, then longitude.
        return new LatLng(point.getLatitude(), point.getLongitude());
    }

    public static List<LatLng> toLatLngList(List<LatLonPoint> points) {
        List<LatLng> list = new ArrayList<>();
        // The order of the points is kept; an empty list gives an empty list.
        for (LatLonPoint point : points) list.add(toLatLng(point));
        return list;
    }

    /** A coordinate sent as text; an empty or unreadable one is 0. */
    public static double toDouble(String value) {
        return NumberUtils.parseDouble(value);
    }

    /** The straight-line distance between two points, as the pages show distances. */
    public static String formatDistance(LatLng from, LatLng to) {
        // The map library gives the distance in metres, then it is formatted.
        return DistanceFormatter.format(AMapUtils.calculateLineDistance(from, to));
    }
}
