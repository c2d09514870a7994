/*
 * Implements every Observer callback as a no-op, so subclasses override only the events they need;
 * the class stays abstract.
 */
package library;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Receives the events of a subscription.
 */
public abstract class ReactiveObserver<T> implements Observer<T> {
    public void onNext(T t) {
    }

    public void onSubscribe(Disposable disposable) {
    }

    public void onError(Throwable throwable) {
    }

    public void onComplete() {
    }
}
