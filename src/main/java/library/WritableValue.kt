/*
 * A value that can be collected, can collect, and can be set.
 */
package library

internal interface WritableValue<T> : Collectable, Collector {
    fun setValue(value: T)
}
