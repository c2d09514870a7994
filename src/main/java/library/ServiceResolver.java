/*
 * Looks up LiveEventBus channels by key. The channel is typed either by a given class or, in the
 * one-argument form, as Object and then cast without a check to the caller's type.
 */
package library;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jeremyliao.liveeventbus.core.Observable;

public final class ServiceResolver {
    @SuppressWarnings("unchecked")
    public static <T> Observable<T> resolve(String type) {
        return (Observable<T>) resolve(type, Object.class);
    }

    public static <T> Observable<T> resolve(String factoryKey, Class<T> objNil) {
        return LiveEventBus.get(factoryKey, objNil);
    }
}
