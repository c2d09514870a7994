/*
 * Holds a continuation's result with an optional cancel handler, cancellation callback, resume
 * token and cancel cause; invokeHandlers calls whichever handlers are present, cancel handler
 * first, with one cause.
 */
package library

private data class CompletedContinuation(
    @JvmField val result: Any?,
    @JvmField val cancelHandler: CancelHandler? = null,
    @JvmField val onCancellation: OneArgFunction<Throwable, Unit>? = null,
    @JvmField val idempotentResume: Any? = null,
    @JvmField val cancelCause: Throwable? = null
) {
    fun hasCancelCause(): Boolean = cancelCause != null

    fun invokeHandlers(continuation: CancellableContinuation<*>, cause: Throwable) {
        cancelHandler?.let { continuation.callCancelHandler(it, cause) }
        onCancellation?.let { continuation.callOnCancellation(it, cause) }
    }
}
