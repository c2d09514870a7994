package library;

import androidx.concurrent.futures.AbstractResolvableFuture;

/**
 * A future settled once from outside, with a value or an exception.
 */
public final class ResultFuture<V> extends AbstractResolvableFuture<V> {

    public static <V> ResultFuture<V> create() {
        return new ResultFuture<>();
    }

    /**
     * Only the first set or setException takes effect; later calls return false.
     */
    @Override
    public boolean set(V value) {
        return super.set(value);
    }

    @Override
    public boolean setException(Throwable throwable) {
        return super.setException(throwable);
    }
}
