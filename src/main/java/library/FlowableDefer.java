/*
 * Defers creating the source until subscription. Each subscriber triggers a new supplier.call()
 * and is subscribed to the publisher it returns.
 */
package library;

import io.reactivex.internal.subscriptions.EmptySubscription;

import java.util.concurrent.Callable;

public final class FlowableDefer<T> extends Flowable<T> {
    final Callable<? extends Publisher<? extends T>> supplier;

    public FlowableDefer(Callable<? extends Publisher<? extends T>> supplier) {
        this.supplier = supplier;
    }

    @Override
    public void subscribeActual(Subscriber<? super T> s) {
        Publisher pub;
        try {
            // A null publisher or any exception from call() lands in the catch. Fatal errors are
            // rethrown, and others reach the subscriber through EmptySubscription.error.
            pub = ObjectHelper.requireNonNull(this.supplier.call(), "The publisher supplied is null");
        } catch (Throwable e) {
            Exceptions.throwIfFatal(e);
            EmptySubscription.error(e, s);
            return;
        }

        pub.subscribe(s);
    }
}
