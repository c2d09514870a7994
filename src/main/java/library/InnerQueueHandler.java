/*
 * Callback contract that receives each value, error and completion together with the inner
 * observer it came from, plus a cancel signal.
 */
package library;

import io.reactivex.internal.observers.InnerQueuedObserver;

public interface InnerQueueHandler<T> {

    void onNext(InnerQueuedObserver<T> inner, T value);

    void onError(InnerQueuedObserver<T> inner, Throwable e);

    void onComplete(InnerQueuedObserver<T> inner);
    void onCancel();
}
