/*
 * Exposes the keys of a MapBuilder as a live set. Size, lookup, iteration, clear and removal all
 * go straight to the map, while add and addAll always throw UnsupportedOperationException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package library

import kotlin.collections.builders.MapBuilder

internal class MapBuilderKeySet<E>(
    private val backingMap: MapBuilder<E, *>
) : AbstractSizedSet<E>() {
    override val size: Int get() = backingMap.size

    override fun isEmpty(): Boolean = backingMap.isEmpty()

    override fun contains(element: E): Boolean = backingMap.containsKey(element)

    override fun iterator(): MutableIterator<E> = backingMap.keysIterator()

    override fun clear() = backingMap.clear()

    /**
     * A non-negative result from removeKey counts as a removal.
     */
    override fun remove(element: E): Boolean = backingMap.removeKey(element) >= 0

    override fun retainAll(elements: Collection<E>): Boolean {
        // Mutability is checked up front, before the inherited bulk operation runs.
        backingMap.checkIsMutable()
        return super.retainAll(elements)
    }

    override fun removeAll(elements: Collection<E>): Boolean {
        backingMap.checkIsMutable()
        return super.removeAll(elements)
    }

    override fun add(element: E): Boolean = throw UnsupportedOperationException()

    override fun addAll(elements: Collection<E>): Boolean = throw UnsupportedOperationException()
}
