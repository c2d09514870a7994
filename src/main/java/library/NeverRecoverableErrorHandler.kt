/*
 * An error handler that treats every throwable as not recoverable.
 */
package library

private class NeverRecoverableErrorHandler(config: ErrorHandlerConfig) :
    BaseErrorHandler(config) {
    override fun isRecoverable(e: Throwable): Boolean {
        return false
    }
}
