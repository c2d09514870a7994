/*
 * Cancellation handler usable both as a lock-free list node and as a one-argument function of the
 * cause.
 */
package library

import kotlinx.coroutines.internal.LockFreeLinkedListNode

public abstract class CancelHandler2 : LockFreeLinkedListNode(), OneArgFunction<Throwable?, Unit> {
    public abstract fun handleCancel(cause: Throwable?)
}
