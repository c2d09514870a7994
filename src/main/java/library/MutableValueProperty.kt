package library

/**
 * A delegated property that can be observed and also written through its setter.
 */
interface MutableValueProperty<V> : DelegatedProperty<V>, Observable {
    /**
     * Setter for a delegated property.
     */
    val setter: Setter<V>

    /**
     * Setter for a readable - writable delegated property.
     */
    interface Setter<V> : ValueSource<V>, OneArgFunction<V, Unit>
}
