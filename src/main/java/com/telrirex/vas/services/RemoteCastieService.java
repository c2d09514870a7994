package com.telrirex.vas.services;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import library.RemoteConnection;

/**
 * Companion service that keeps itself and LocationService alive by binding to it and restarting it
 * when the binding drops.
 */
public class RemoteCastieService extends Service {


    LocationServiceConnection connection;
    RemoteBinder binder;

    @Override
    public void onCreate() {
        super.onCreate();
        // onCreate runs once per instance, so the binder is created once and shared by all
        // clients.
        if (binder == null) {
            binder = new RemoteBinder();
        }
        connection = new LocationServiceConnection();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Binds on every start command; BIND_IMPORTANT raises LocationService's priority to match
        // this service.
        bindService(new Intent(this, LocationService.class), connection, Context.BIND_IMPORTANT);
        // START_STICKY asks the system to recreate this service after it is killed.
        return super.onStartCommand(intent, flags, START_STICKY);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    class LocationServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {

        }

        // Restarts and rebinds the location service whenever it goes away
        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Failures from starting or binding are swallowed so the callback itself never throws.
            try {
                startService(new Intent(RemoteCastieService.this, LocationService.class));
                bindService(new Intent(RemoteCastieService.this, LocationService.class), connection, Context.BIND_IMPORTANT);
            } catch (Exception ignored) {

            }
        }
    }


    /**
     * Binder handed to clients; getName identifies this side of the connection.
     */
    class RemoteBinder extends RemoteConnection.Stub {
        @Override
        public String getName() throws RemoteException {
            return "remote";
        }
    }
}
