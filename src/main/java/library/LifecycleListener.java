/*
 * Callback pair invoked on start and on stop.
 */
package library;

public interface LifecycleListener {

    void start();

    void stop();
}
