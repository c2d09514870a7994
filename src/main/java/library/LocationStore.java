/*
 * Writes location data into the shared AppConstants.currentLocation. saveLocation creates it when
 * absent and sets latitude, longitude and city, while updateLocation overwrites only the
 * coordinates and logs them.
 */
package library;

import com.amap.api.location.AMapLocation;
import com.telrirex.vas.lib.order.model.LocationModel;

public class LocationStore {
    /**
     * 保存地址信息
     */
    public static void saveLocation(LocationInfo locationInfo) {
        if (AppConstants.currentLocation == null) {
            AppConstants.currentLocation = new LocationModel();
        }
        AppConstants.currentLocation.latitude = locationInfo.latitude;
        AppConstants.currentLocation.longitude = locationInfo.longitude;
        AppConstants.currentLocation.city = locationInfo.city;
    }

    /**
     * 更新定位信息
     */
    public static void updateLocation(AMapLocation mAMapLocation) {
        // This method does not create currentLocation, so saveLocation has to run first. A null
        // mAMapLocation leaves everything unchanged.
        if (mAMapLocation != null) {
            AppConstants.currentLocation.latitude = mAMapLocation.getLatitude();
            AppConstants.currentLocation.longitude = mAMapLocation.getLongitude();
            LogUtils.log("CacheUtil", "latitude=" + mAMapLocation.getLatitude());
            LogUtils.log("CacheUtil", "longitude=" + mAMapLocation.getLongitude());
        }
    }
}
