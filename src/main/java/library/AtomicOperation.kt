/*
 * Abstract list node for operations that subclasses prepare, complete, report a result for, and
 * may cancel.
 */
package library

import kotlinx.coroutines.internal.LockFreeLinkedListNode

internal abstract class AtomicOperation : LockFreeLinkedListNode() {
    abstract fun prepare(otherOp: LockFreeLinkedListNode.PrepareOp?): Symbol?

    abstract fun complete()

    abstract val result: Any?

    open fun onCancelled() {}
}
