/*
 * Reads the device's advertising identifier by binding to the Play services identifier service and
 * making raw binder calls to it. getAdvertisingId calls fetchAdInfo, which binds, blocks until the
 * connection hands over a binder, and asks the remote service for the limit-tracking flag and then
 * the id. It unbinds afterward whether or not the calls succeed. Any failure, a call from the main
 * thread, or limit tracking turned on all produce null.
 */
package library;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;

public final class AdvertisingIdClient {
    public static String getAdvertisingId(Context context) {
        AdvertisingIdClient.AdInfo adInfo;
        // Every exception and error from fetching is swallowed here, so callers only ever see an
        // id or null.
        try {
            adInfo = fetchAdInfo(context);
        } catch (Throwable ignored) {
            adInfo = null;
        }
        if (adInfo == null) {
            return null;
        }
        // With limit tracking on, the id was never fetched and null is returned instead.
        return adInfo.isLimitAdTrackingEnabled() ? null : adInfo.id;
    }

    private static AdInfo fetchAdInfo(Context context) throws Exception {
        // takeBinder blocks until onServiceConnected runs, and that callback is delivered on the
        // main thread, so waiting here would never finish; this path bails out with null instead.
        if (Looper.myLooper() == Looper.getMainLooper()) return null;
        try {
            // Throws NameNotFoundException when the store package is absent, which ends up as a
            // null id.
            context.getPackageManager().getPackageInfo("com.android.vending", 0);
            ServiceConnector serviceConnector = new ServiceConnector();
            Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
            intent.setPackage("com.google.android.gms");
            // Flag 1 is Context.BIND_AUTO_CREATE, so the service is started if needed.
            if (!context.bindService(intent, serviceConnector, 1)) throw new IOException("Google Play connection failed");
            try {
                AdIdService adIdService = new AdIdService(serviceConnector.takeBinder());
                boolean limitAdTracking = adIdService.isLimitAdTrackingEnabled();
                // The empty id is never handed out, because getAdvertisingId returns null whenever
                // limit tracking is on.
                String id = "";
                if (!limitAdTracking) {
                    id = adIdService.getId();
                }
                return new AdInfo(id, limitAdTracking);
            } catch (Exception e) {
                throw e;
            } finally {
                // Runs after success or failure, so the binding never outlives this call.
                context.unbindService(serviceConnector);
            }
        } catch (Exception e3) {
            throw e3;
        }
    }

    private static final class AdInfo {
        private final String id;
        private final boolean limitAdTracking;

        AdInfo(String id, boolean limitAdTracking) {
            this.id = id;
            this.limitAdTracking = limitAdTracking;
        }

        public final boolean isLimitAdTrackingEnabled() {
            return this.limitAdTracking;
        }
    }

    private static final class AdIdService implements IInterface {
        private IBinder binder;

        public AdIdService(IBinder binder) {
            this.binder = binder;
        }

        @Override
        public final IBinder asBinder() {
            return this.binder;
        }

        public final String getId() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            String id;
            try {
                // Each call sends the interface token the remote side checks, then uses the
                // transaction code that selects the remote method.
                data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                this.binder.transact(1, data, reply, 0);
                // Rethrows any exception the remote side wrote into the reply before the result is
                // read.
                reply.readException();
                id = reply.readString();
                return id;
            } finally {
                // Both parcels go back to the pool even when transact or readException throws.
                reply.recycle();
                data.recycle();
            }
        }

        public final boolean isLimitAdTrackingEnabled() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            boolean limited = false;
            try {
                data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                data.writeInt(1);
                this.binder.transact(2, data, reply, 0);
                reply.readException();
                // Any nonzero reply is read as true.
                if (reply.readInt() != 0) {
                    limited = true;
                }
                return limited;
            } finally {
                reply.recycle();
                data.recycle();
            }
        }
    }

    /**
     * Passes the binder from the connection callback to the thread waiting in takeBinder through a
     * queue that holds one entry.
     */
    private static final class ServiceConnector implements ServiceConnection {
        boolean connected = false;
        private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);

        private ServiceConnector() {
        }

        @Override
        public final void onServiceConnected(ComponentName componentName, IBinder binder) {
            try {
                // put blocks if a binder is already queued; an interruption drops this binder
                // silently.
                this.binderQueue.put(binder);
            } catch (InterruptedException ignore) {
            }
        }

        @Override
        public final void onServiceDisconnected(ComponentName componentName) {
        }

        /**
         * One-shot: a second call throws IllegalStateException, even though the first may still be
         * waiting.
         */
        public final IBinder takeBinder() throws InterruptedException {
            if (this.connected) {
                throw new IllegalStateException();
            }
            this.connected = true;
            return this.binderQueue.take();
        }
    }
}
