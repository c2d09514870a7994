package library;

/**
 * Receives the events of a subscription.
 */
public interface ReactiveObserver<T> {
    void onNext(T t);

    void onSubscribe(Disposable disposable);

    void onError(Throwable throwable);

    /**
     * EmptyObservable ends each subscription through this method without calling onNext.
     */
    void onComplete();
}
