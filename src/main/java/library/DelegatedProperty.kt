/*
 * A property that exposes its delegate object and a getter, both callable as zero-argument
 * functions.
 */
package library

interface DelegatedProperty<out V> : BaseProperty<V>, Function0<V> {

    /**
     * Property delegate.
     */
    val delegate: Any?

    /**
     * Property getter.
     */
    val getter: DelegatedPropertyGetter<V>

    interface DelegatedPropertyGetter<out V> : BaseProperty.Getter<V>, Function0<V>

}
