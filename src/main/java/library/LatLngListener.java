/*
 * Declares a callback that receives a map coordinate together with an integer index.
 */
package library;

import com.amap.api.maps.model.LatLng;

public interface LatLngListener {
    public void onLatLng(int index, LatLng latLng);
}
