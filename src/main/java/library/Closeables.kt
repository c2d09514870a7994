/*
 * Closes a possibly null Closeable. When a cause is already given, a failure from close is
 * attached to it as suppressed instead of being thrown.
 */
package library

import java.io.Closeable
import java.io.IOException

internal object Closeables {
    @Throws(IOException::class)
    fun closeFinally(closeable: Closeable?, cause: Throwable?) = when {
        closeable == null -> {}
        // With no prior cause, an IOException from close propagates to the caller.
        cause == null -> closeable.close()
        else ->
            try {
                closeable.close()
            } catch (closeException: Throwable) {
                ThrowableUtil.addSuppressed(cause, closeException)
            }
    }
}
