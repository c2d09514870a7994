/*
 * Subclass of io.reactivex.a that passes every subscriber from subscribeActual straight to the
 * wrapped ReactiveSource.
 */
package library;

public final class SourceObservable<T> extends io.reactivex.a<T> {

    final ReactiveSource<T> source;

    public SourceObservable(ReactiveSource<T> source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(ReactiveObserver<? super T> t) {
        source.subscribe(t);
    }
}
