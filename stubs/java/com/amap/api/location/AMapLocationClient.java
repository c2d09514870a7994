/*
 * Stand-in for the AMap location SDK's client (a device: it needs AMap's network location and
 * native parts that can't run here). Each startLocation() is answered once, on the main thread,
 * with Android's last known position (GPS, else the network provider); without a location
 * permission or a position the answer carries an error code and text instead. The SDK's own
 * AMapLocation, AMapLocationClientOption and AMapLocationListener are used as served.
 */
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    /** AMap's error codes: no location permission, and no position from any source. */
    static final int ERROR_NO_PERMISSION = 12, ERROR_NO_POSITION = 13;

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;

    public AMapLocationClient(Context context) throws Exception {
        this.context = context.getApplicationContext();
    }

    /** Consent is the app's to record; this stand-in sends nothing anywhere. */
    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
    }

    /**
     * The option is ignored: each start gives one answer, even where AMap would keep locating at
     * the option's interval.
     */
    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        main.post(() -> {
            if (listener != null) listener.onLocationChanged(locate());
        });
    }

    public void stopLocation() {
        main.removeCallbacksAndMessages(null);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private AMapLocation locate() {
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return failure(ERROR_NO_PERMISSION, "缺少定位权限");
        }
        LocationManager manager = context.getSystemService(LocationManager.class);
        Location last = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (last == null) last = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (last == null) return failure(ERROR_NO_POSITION, "定位失败，没有可用的位置");
        AMapLocation location = new AMapLocation(last);
        location.setErrorCode(0);
        return location;
    }

    private static AMapLocation failure(int code, String info) {
        AMapLocation location = new AMapLocation("");
        location.setErrorCode(code);
        location.setErrorInfo(info);
        return location;
    }
}
