package library

import kotlin.coroutines.CoroutineContext

/**
 * As a context element keyed by Key, a context holds at most one such handler.
 */
public interface ExceptionHandler : CoroutineContext.Element {
    /**
     * The key that defines *the* context element for coroutine exception handler.
     */
    companion object Key : CoroutineContext.Key<ExceptionHandler>

    /**
     * Handles [exception] in the given [context].
     */
    fun handleException(context: CoroutineContext, exception: Throwable)
}
