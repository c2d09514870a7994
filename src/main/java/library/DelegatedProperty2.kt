/*
 * A two-argument property type that is also callable with (D, E) and exposes its delegate.
 */
package library

interface DelegatedProperty2<D, E, V> : ValueProperty<V>, (D, E) -> V {
    public fun getDelegate(thisRef: D, property: E): Any?

    override val getter: Getter<D, E, V>

    public interface Getter<D, E, V> : ValueProperty.Getter<V>, (D, E) -> V
}
