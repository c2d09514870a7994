/*
 * Although named as a Flowable adapter, it is a Completable over an ObservableSource. It drops
 * each item and passes only the error or completion on. toObservable gives an equivalent
 * Observable built on ObservableIgnoreElements.
 */
package library;

import io.reactivex.Observable;
import io.reactivex.internal.operators.observable.ObservableIgnoreElements;

public final class FlowableToObservable<T> extends Completable implements FuseToObservable<T> {

    final ObservableSource<T> source;

    public FlowableToObservable(ObservableSource<T> source) {
        this.source = source;
    }

    @Override
    public Observable<T> toObservable() {
        // Wrapping in onAssembly lets any RxJavaPlugins assembly hook see the new Observable.
        return RxJavaPlugins.onAssembly(new ObservableIgnoreElements<>(source));
    }


    @Override
    public void subscribeActual(CompletableObserver observer) {
        // Every subscription gets its own wrapper around the given observer.
        source.subscribe(new ToObservableSubscriber<>(observer));
    }


    static final class ToObservableSubscriber<T> implements ReactiveObserver<T>, Disposable {

        final CompletableObserver downstream;

        Disposable upstream;

        ToObservableSubscriber(CompletableObserver downstream) {
            this.downstream = downstream;
        }

        @Override
        public void dispose() {
            upstream.dispose();
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }

        @Override
        public void onSubscribe(Disposable d) {
            // upstream is stored before downstream.onSubscribe, so the downstream can dispose
            // through this wrapper straight away.
            this.upstream = d;

            downstream.onSubscribe(this);
        }

        /**
         * Items are discarded; only the terminal signals reach the CompletableObserver.
         */
        @Override
        public void onNext(T t) {

        }

        @Override
        public void onError(Throwable t) {
            downstream.onError(t);
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }
    }
}
