/*
 * A live view of a MapBuilder's values. Size, lookup, iteration and removal all go straight to the
 * backing map. Adding throws, since a value cannot be added without a key. removeAll and retainAll
 * check mutability first, so a read-only builder fails even when nothing would be removed. The
 * file-level suppression allows access to the stdlib's internal builder members.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package library

import kotlin.collections.builders.MapBuilder

internal class MapValuesCollection<V>(private val backing: MapBuilder<*, V>) : BaseMutableCollection<V>() {
    override val size: Int
        get() = backing.size

    override fun add(element: V): Boolean = throw UnsupportedOperationException()

    override fun addAll(elements: Collection<V>): Boolean = throw UnsupportedOperationException()

    override fun clear() {
        backing.clear()
    }

    override fun contains(element: V): Boolean = backing.containsValue(element)

    override fun isEmpty(): Boolean = backing.isEmpty()

    override fun iterator(): MutableIterator<V> = backing.valuesIterator()

    override fun remove(element: V): Boolean {
        // Delegates to the map, which removes an entry holding this value.
        return backing.removeValue(element)
    }

    override fun removeAll(elements: Collection<V>): Boolean {
        backing.checkIsMutable()
        return super.removeAll(elements)
    }

    override fun retainAll(elements: Collection<V>): Boolean {
        backing.checkIsMutable()
        return super.retainAll(elements)
    }
}
