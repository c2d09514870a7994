/*
 * lock only takes and releases this object's monitor, so a call waits while another thread holds
 * that monitor.
 */
package library;

public final class SyncLock {
    public synchronized final void lock() {
    }
}
