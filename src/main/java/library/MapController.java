package library;

import android.os.Bundle;
import android.view.View;

/**
 * A map with markers, the location dot and route drawing, tied to its host's lifecycle.
 */
public interface MapController {
    interface MapLocationListener {
        /**
         * Called on each new fix of the device's own location.
         */
        void onMyLocationChange(LocationInfo locationInfo);
    }

    void setLocationListener(MapLocationListener listener);

    void moveCamera(LocationInfo locationInfo);

    void setMyLocationEnabled(boolean enabled);

    View getView();

    void zoomToSpan(LocationInfo first, LocationInfo second);

    void setMyLocationButtonEnabled(boolean enabled);

    void setZoomControlsEnabled(boolean enabled);

    void setAllGesturesEnabled(boolean enabled);

    void planWalkRoute(LocationInfo from, LocationInfo to);

    void planBusRoute(LocationInfo from, LocationInfo to);

    void showRoute(LocationInfo from, LocationInfo to);

    void addMarker(LocationInfo locationInfo, int iconRes);

    /**
     * The host forwards its callbacks of the same name, onCreate first and onDestroy last.
     */
    void onCreate(Bundle savedInstanceState);

    void onResume();

    void onPause();

    void onSaveInstanceState(Bundle outState);

    void onDestroy();
}
