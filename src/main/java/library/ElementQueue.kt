/*
 * Queue contract offering a plain enqueue, a conditional enqueue and a peek.
 */
package library

import kotlinx.coroutines.internal.LockFreeLinkedListNode

interface ElementQueue<E : Any> {
    fun tryEnqueue(element: E, op: LockFreeLinkedListNode.b): ResultToken
    fun enqueue(element: E)
    fun tryPeek(): Any?
}
