package com.telrirex.vas.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import library.LocationUtils;
import library.RemoteConnection;

/**
 * Keeps the worker's position current while the app runs: a location fix now and then every
 * half minute (LocationUtils stores each fix in AppConstants.currentLocation).
 */
public class LocationService extends Service {
    /**
     * 30 seconds between fixes.
     */
    private static final long INTERVAL = 30 * 1000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable locate = new Runnable() {
        @Override
        public void run() {
            LocationUtils.INSTANCE.startLocation(LocationService.this);
            handler.postDelayed(this, INTERVAL);
        }
    };

    public static void start(Context context) {
        context.startService(new Intent(context, LocationService.class));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Removing the old post first keeps repeated start calls from running a second loop.
        handler.removeCallbacks(locate);
        handler.post(locate);
        // The system restarts the service after killing it; the intent is unused here.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new RemoteConnection.Stub() {
            @Override
            public String getName() {
                return "location";
            }
        };
    }

    @Override
    public void onDestroy() {
        // The loop is stopped before location so no new fix is asked for afterwards.
        handler.removeCallbacks(locate);
        LocationUtils.INSTANCE.stopLocation();
        super.onDestroy();
    }
}
