package library;

import io.reactivex.internal.disposables.EmptyDisposable;

/**
 * Singleton for an empty completed observable.
 */
public final class EmptyObservable
        extends io.reactivex.a<Object> implements ValueCallable<Object> {
    /**
     * Since this class has no instance state, a single instance can be reused.
     */
    public static final io.reactivex.a<Object> EMPTY = new EmptyObservable();


    /**
     * The constructor is private, so EMPTY is the only instance.
     */
    private EmptyObservable() {
    }

    @Override
    public Object call() {
        return null;
    }

    @Override
    protected void subscribeActual(ReactiveObserver<? super Object> observer) {
        // Every subscriber completes at once and never receives an item.
        EmptyDisposable.complete(observer);
    }
}
