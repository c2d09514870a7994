/*
 * Returns true when the calling thread's Looper is the main Looper; threads without a looper get
 * false.
 */
package library;

import android.os.Looper;

public final class MainThreadChecker {
    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
