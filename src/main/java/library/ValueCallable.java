/*
 * Narrows Callable so that call() declares no checked exception.
 */
package library;

import java.util.concurrent.Callable;

public interface ValueCallable<T> extends Callable<T> {
    @Override
    T call();
}
