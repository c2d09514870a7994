package library;

import com.amap.api.maps.model.LatLng;

/**
 * Supplier of map positions; deactivate() stops locating.
 */
public interface LocationSource {
    void activate();

    void setLocationListener(LatLngListener latLngListener);

    /**
     * 设置是否可以使用
     *
     * @param bEnabled true: 可以使用； false: 不可以使用。
     */
    void setEnabled(boolean bEnabled);

    LatLng getPosition();

    /**
     * 取消定位
     */
    void deactivate();
}
