/*
 * Helpers that attach cancel handlers to a cancellable target and obtain a CancellableTask for a
 * continuation.
 */
package library

import kotlinx.coroutines.internal.LockFreeLinkedListNode

fun CancellableTarget<*>.disposeOnCancel(handle: DisposableHandle) {
    invokeOnCancel(DisposeOnCancelHandler(handle))
}

@Suppress("UNCHECKED_CAST")
fun <T> getOrCreateCancellable(continuation: Continuation<in T>): CancellableTask<T> {
    // Reuses a reusable continuation's task when canReuse holds; otherwise builds a new task, with
    // mode 2 for reusable continuations and 1 for all others.
    return when (continuation) {
        is ReusableContinuation<*> -> (continuation.reusableTask() as CancellableTask<T>?)?.takeIf { it.canReuse() }
            ?: CancellableTask(continuation, 2)
        else -> CancellableTask(continuation, 1)
    }
}
fun CancellableTarget<*>.removeOnCancel(node: LockFreeLinkedListNode) {
    invokeOnCancel(RemoveOnCancelHandler(node))
}
