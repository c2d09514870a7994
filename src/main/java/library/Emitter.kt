package library

/**
 * Receives pushed values; contravariant in T, so an Emitter<Any> accepts values of any type.
 */
public abstract class Emitter<in T> {

    // emits a value
    public abstract suspend fun emit(value: T)
}
