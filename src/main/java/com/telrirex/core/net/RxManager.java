package com.telrirex.core.net;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Collects subscriptions so that one call can dispose all of them.
 */
public class RxManager {
    private CompositeDisposable compositeDisposable;

    public synchronized void addSubscription(Disposable subscription) {
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }

        // Null or already disposed subscriptions are ignored instead of added.
        if (subscription != null && !subscription.isDisposed()) {
            compositeDisposable.add(subscription);
        }
    }

    public void unsubscribe() {
        // Disposing is skipped when the group was never created or is already disposed.
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
    }

    public static void unsubscribe(Disposable subscription) {
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
    }

}
