/*
 * Holds one shared instance, EMPTY, whose subscribeActual only passes EmptyDisposable.NEVER to the
 * observer's onSubscribe and sends no further signal. The private constructor stops other
 * instances from being made.
 */
package library;

import io.reactivex.internal.disposables.EmptyDisposable;

public final class EmptyObservable2 extends io.reactivex.a<Object> {
    public static final io.reactivex.a<Object> EMPTY = new EmptyObservable2();

    private EmptyObservable2() {
    }

    @Override
    protected void subscribeActual(ReactiveObserver<? super Object> observer) {
        observer.onSubscribe(EmptyDisposable.NEVER);
    }
}
