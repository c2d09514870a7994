/*
 * Sentinel node of a lock-free linked list that never reports itself removed. Any removal attempt
 * throws IllegalStateException.
 */
package library

import kotlinx.coroutines.internal.LockFreeLinkedListNode

internal open class ListHead : LockFreeLinkedListNode() {
    override val isRemoved: Boolean get() = false
    override fun remove(): Boolean = throwHeadRemoved()
    fun throwHeadRemoved(): Nothing = throw IllegalStateException("head cannot be removed")
}
