/*
 * Wraps SimplePool's acquire and release in one private lock, so those two calls never overlap on
 * the same pool.
 */
package library;

public class SynchronizedPool<T> extends SimplePool<T> {
    private final Object lock = new Object();

    public SynchronizedPool(int maxPoolSize) {
        super(maxPoolSize);
    }

    @Override
    public T acquire() {
        synchronized (this.lock) {
            return super.acquire();
        }
    }

    @Override
    public boolean release(T element) {
        synchronized (this.lock) {
            return super.release(element);
        }
    }
}
