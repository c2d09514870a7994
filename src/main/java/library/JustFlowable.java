/*
 * Holds one fixed value. Each subscriber gets a ScalarSubscription that delivers that value on
 * request and then completes, while call() returns the same value directly without subscribing.
 */
package library;

import io.reactivex.internal.subscriptions.ScalarSubscription;

public final class JustFlowable<T> extends Flowable<T> implements ValueCallable<T> {
    private final T value;

    public JustFlowable(T value) {
        this.value = value;
    }

    @Override
    public T call() {
        return this.value;
    }

    @Override
    protected void subscribeActual(Subscriber<? super T> s) {
        s.onSubscribe(new ScalarSubscription<>(s, this.value));
    }
}
