/*
 * Blocks a caller on a one-count latch until the source completes, then returns the stored value
 * or rethrows the stored error through ExceptionHelper.d. blockingGet waits only while the count
 * is above zero, and dispose marks the observer done and disposes any upstream it holds.
 */
package library;

import io.reactivex.internal.util.ExceptionHelper;

import java.util.concurrent.CountDownLatch;

public abstract class BaseBlockingObserver<T> extends CountDownLatch implements ReactiveObserver<T>, Disposable {

    T value;

    Throwable error;

    Disposable upstream;

    volatile boolean done;

    public BaseBlockingObserver() {
        super(1);
    }

    @Override
    public final void onComplete() {
        countDown();
    }

    @Override
    public final void onSubscribe(Disposable d) {
        upstream = d;
        // dispose may run before a subscription arrives, so a late upstream is disposed as soon as
        // it is stored.
        if (done) {
            d.dispose();
        }
    }

    @Override
    public final void dispose() {
        done = true;
        Disposable d = upstream;
        if (d != null) {
            d.dispose();
        }
    }

    @Override
    public final boolean isDisposed() {
        return done;
    }

    public final T blockingGet() {
        if (getCount() != 0) {
            try {
                SubscriptionUtils.checkCanBlock();
                await();
            } catch (InterruptedException ex) {
                // An interrupted wait disposes the upstream before the exception is rethrown.
                dispose();
                throw ExceptionHelper.d(ex);
            }
        }

        Throwable ex = error;
        if (ex != null) {
            throw ExceptionHelper.d(ex);
        }
        return value;
    }
}
