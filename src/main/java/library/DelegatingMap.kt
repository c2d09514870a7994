/*
 * A map base class whose subclasses must supply entries, keys and size, while values falls back to
 * AbstractMap's view built over entries.
 */
package library

import java.util.AbstractMap

abstract class DelegatingMap<K, V> protected constructor() : AbstractMap<K, V>() {

    abstract override val entries: MutableSet<MutableMap.MutableEntry<K, V>>

    abstract override val keys: MutableSet<K>

    abstract override val size: Int

    override val values: MutableCollection<V>
        get() = super.values
}
