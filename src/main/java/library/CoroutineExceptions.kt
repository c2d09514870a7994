/*
 * Routes an uncaught coroutine exception to the context's handler, and falls back to the default
 * handling when there is no handler or when the handler throws.
 */
package library

import kotlinx.coroutines.handleCoroutineExceptionImpl
import kotlin.coroutines.CoroutineContext

/**
 * Tries to handle uncaught exception in [context]
 */
fun handleCoroutineException(context: CoroutineContext, e: Throwable) {
    var hasThrown = false
    try {
        context[ExceptionHandler.KEY]?.let {
            it.handleException(context, e)
            // A handler that finishes normally ends the handling here.
            return
        }
    } catch (thrownException: Throwable) {
        hasThrown = true
        // The flag then keeps the original exception from being reported a second time below.
        handleCoroutineExceptionImpl(context, mergeExceptions(e, thrownException))
    }
    if (!hasThrown) {
        handleCoroutineExceptionImpl(context, e)
    }
}


fun mergeExceptions(originalException: Throwable, thrownException: Throwable): Throwable {
    // A handler that rethrows the same exception is reported as is; otherwise the handler's
    // failure becomes the cause, with the original added as suppressed.
    if (originalException === thrownException) return originalException
    return RuntimeException("Exception while trying to handle coroutine exception",
        thrownException).apply { ThrowableUtil.addSuppressed(this, originalException) }
}
