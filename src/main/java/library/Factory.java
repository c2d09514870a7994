package library;

/**
 * Like java.util.function.Supplier.
 *
 * Used to create objects.
 */
public interface Factory<T> {
    /**
     * Whether each call returns a new object depends on the implementation.
     */
    T create();
}
