/*
 * Declares a binder interface for an unused-app-restrictions callback that carries only the
 * IInterface contract. Stub.asInterface returns null for a null binder, the binder's own local
 * object when it implements this interface, and otherwise a Proxy that only hands back the wrapped
 * binder.
 */
package library;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface UnusedAppRestrictionsCallback extends IInterface {

    public static abstract class Stub extends Binder implements UnusedAppRestrictionsCallback {
        /** Returns the local interface if the binder has one, otherwise a proxy for it. */
        public static UnusedAppRestrictionsCallback asInterface(IBinder binder) {
            if ((binder == null)) {
                return null;
            }
            // The descriptor must match the one attached to the local binder, or the lookup
            // returns null and a Proxy is built.
            IInterface iin = binder.queryLocalInterface("androidx.core.app.unusedapprestrictions.IUnusedAppRestrictionsBackportCallback");
            if ((iin != null) && (iin instanceof UnusedAppRestrictionsCallback)) {
                return (UnusedAppRestrictionsCallback) iin;
            }
            return new Proxy(binder);
        }

        private static class Proxy implements UnusedAppRestrictionsCallback {
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }
}
