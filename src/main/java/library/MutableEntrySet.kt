/*
 * Exposes a MapBuilder's entries as a mutable set view: size, lookup, iteration, clearing and
 * removal all go straight to the backing map, so changes appear in both. Adding entries always
 * throws UnsupportedOperationException. Bulk removal and retention first check that the backing
 * map is still mutable, then use the inherited element-by-element loop.
 */
package library

import kotlin.collections.builders.MapBuilder

internal class MutableEntrySet<K, V>(private val backing: MapBuilder<K, V>) :
    AbstractSizedSet<MutableMap.MutableEntry<K, V>, K, V>() {

    override val size: Int get() = backing.size

    override fun isEmpty(): Boolean {
        return backing.isEmpty()
    }

    override fun add(element: MutableMap.MutableEntry<K, V>): Boolean {
        throw UnsupportedOperationException()
    }

    override fun addAll(elements: Collection<MutableMap.MutableEntry<K, V>>): Boolean {
        throw UnsupportedOperationException()
    }

    override fun clear() {
        backing.clear()
    }

    /**
     * The iterator comes from the backing map, so removing through it deletes the entry from the
     * map itself.
     */
    override fun iterator(): MutableIterator<MutableMap.MutableEntry<K, V>> {
        return backing.entriesIterator()
    }

    override fun removeEntry(element: Map.Entry<K, V>): Boolean {
        return backing.removeEntry(element)
    }

    override fun containsEntry(element: Map.Entry<K, V>): Boolean {
        return backing.containsEntry(element)
    }

    override fun containsAll(elements: Collection<MutableMap.MutableEntry<K, V>>): Boolean {
        return backing.containsAllEntries(elements)
    }

    override fun removeAll(elements: Collection<MutableMap.MutableEntry<K, V>>): Boolean {
        // The check runs before any element is touched, so a read-only backing map is rejected
        // before the inherited loop starts, even for an empty argument.
        backing.checkIsMutable()
        return super.removeAll(elements)
    }

    override fun retainAll(elements: Collection<MutableMap.MutableEntry<K, V>>): Boolean {
        backing.checkIsMutable()
        return super.retainAll(elements)
    }
}
