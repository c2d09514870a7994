/*
 * Generic contract with three methods over ServiceCall, ValueObserver and data of type T.
 */
package library;

public interface ServiceHandle<T> {
    void onResponse(ServiceCall call, ValueObserver<T> valueObserver);
    void onData(T responseModel);
    void handleResponse(ValueObserver<T> valueObserver);
}
