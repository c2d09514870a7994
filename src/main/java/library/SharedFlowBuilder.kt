/*
 * Returns an ErrorHandler that wraps the optional handler in NeverRecoverableErrorHandler.
 */
package library

fun createSharedFlow(handler: ExceptionHandler? = null): ErrorHandler =
    NeverRecoverableErrorHandler(handler)
