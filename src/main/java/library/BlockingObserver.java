/*
 * Keeps the latest onNext value without counting down; onError clears the value, stores the error,
 * then calls countDown.
 */
package library;

public final class BlockingObserver<T> extends BaseBlockingObserver<T> {

    @Override
    public void onError(Throwable e) {
        value = null;
        error = e;
        countDown();
    }

    @Override
    public void onNext(T t) {
       value = t;
    }
}
