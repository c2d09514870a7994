/*
 * Reduces an observable's items to one value with a binary function and delivers it as a Maybe.
 * The first item becomes the seed, and each later item is combined with the running value. On
 * completion it emits the result, or just completes if there were no items. Subscribing wraps the
 * downstream in ReduceObserver, which also acts as the downstream's disposable by forwarding to
 * the upstream. The done flag drops any signal that arrives after a terminal event.
 */
package library;

import io.reactivex.Maybe;
import io.reactivex.MaybeObserver;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.BiFunction;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.plugins.RxJavaPlugins;

public final class ReduceSingle<T>  extends Maybe<T> {
    final ObservableSource<T> source;
    final BiFunction<T, T, T> reducer;

    public ReduceSingle(ObservableSource<T> source, BiFunction<T, T, T> reducer) {
        this.source = source;
        this.reducer = reducer;
    }

    @Override
    protected void subscribeActual(final MaybeObserver<? super T> observer) {
        source.subscribe(new ReduceObserver<>(observer, reducer));
    }

    static final class ReduceObserver<T> implements Observer<T>, Disposable {

        final MaybeObserver<? super T> downstream;

        final BiFunction<T, T, T> reducer;

        boolean done;

        /**
         * Null means no item has arrived yet; reducer results must be non-null so that null keeps
         * this meaning.
         */
        T value;

        Disposable upstream;

        ReduceObserver(MaybeObserver<? super T> actual, BiFunction<T, T, T> reducer) {
            this.downstream = actual;
            this.reducer = reducer;
        }

        @Override
        public void onSubscribe(Disposable d) {
            // validate rejects a second subscription, so upstream is set only once.
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(T t) {
            if (done) {
                return;
            }

            T v = value;

            // e.g. items 3, 4, 5 with (a, b) -> a + b give a value of 3, then 7, then 12, and
            // onComplete emits 12.
            if (v == null) {
                value = t;
            } else {
                try {
                    value = ObjectHelper.requireNonNull(reducer.apply(v, t), "The reducer returned a null value");
                } catch (Throwable ex) {
                    // Fatal errors are rethrown. Any other error disposes the upstream and ends
                    // through onError, which sets done so later onNext calls are dropped.
                    Exceptions.throwIfFatal(ex);
                    upstream.dispose();
                    onError(ex);
                }
            }
        }

        @Override
        public void onError(Throwable t) {
            if (done) {
                // An error that arrives after termination goes to the global RxJava handler
                // instead of the downstream.
                RxJavaPlugins.onError(t);
                return;
            }
            done = true;
            value = null;
            downstream.onError(t);
        }

        @Override
        public void onComplete() {
            if (done) {
                return;
            }
            done = true;
            T v = value;
            // Cleared before emitting so the object is not held after termination.
            value = null;
            if (v != null) {
                downstream.onSuccess(v);
            } else {
                downstream.onComplete();
            }
        }

        @Override
        public void dispose() {
            // Forwards only to the upstream; done is not set here.
            upstream.dispose();
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }
    }
}
