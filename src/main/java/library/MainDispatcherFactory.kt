/*
 * Contract for objects that build a MainDispatcher from the full list of available factories and
 * expose an optional error hint and a load priority.
 */
package library

import java.lang.reflect.InvocationTargetException

/**
 * Factory that creates instances of [MainDispatcher].
 */
public interface MainDispatcherFactory {
    /**
     * Declared so Java callers must handle these reflective exceptions.
     */
    @Throws(
        IllegalAccessException::class,
        InstantiationException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class
    )
    public fun createDispatcher(factories: List<MainDispatcherFactory>): MainDispatcher

    public fun hintOnError(): String?

    public val loadPriority: Int
}
