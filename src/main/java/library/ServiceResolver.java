package library;

/**
 * Looks up service handles through the ServiceLocator singleton.
 */
public final class ServiceResolver {
    @SuppressWarnings("unchecked")
    public static <T> ServiceHandle<T> resolve(String type) {
        // Unchecked cast, so a wrong T fails only when the handle's value is used.
        return (ServiceHandle<T>) resolve(type, Object.class);
    }

    public static <T> ServiceHandle<T> resolve(String factoryKey, Class<T> objNil) {
        return ServiceLocator.getInstance().obtain(factoryKey, objNil);
    }
}
