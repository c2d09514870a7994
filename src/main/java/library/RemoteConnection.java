package library;

import android.os.Binder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The interface the location service and its companion service bind to each other with, so each
 * notices when the other stops (the shape an AIDL compiler gives an in-process interface).
 */
public interface RemoteConnection extends IInterface {
    String getName() throws RemoteException;

    /**
     * asBinder returns the object itself. No onTransact is defined, so calls work only on the
     * object directly.
     */
    abstract class Stub extends Binder implements RemoteConnection {
        @Override
        public android.os.IBinder asBinder() {
            return this;
        }
    }
}
