/*
 * Queues a Runnable to run, either now or after a delay in milliseconds.
 */
package library;

public interface Scheduler {
    void post(Runnable runnable);

    void postDelayed(long millis, Runnable runnable);
}
