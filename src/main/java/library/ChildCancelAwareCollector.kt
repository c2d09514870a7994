/*
 * Runs a scoped coroutine that treats child-cancellation exceptions as handled and passes every
 * other exception to cancelCoroutine.
 */
package library

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.flow.internal.ChildCancelledException

internal class ChildCancelAwareCollector<T>(
    context: CoroutineContext,
    uCont: Continuation<T>
) : ScopeCoroutine<T>(context, uCont) {

    override fun handleException(e: Throwable): Boolean {
        // Returning true here keeps a child's own cancellation from cancelling this scope.
        if (e is ChildCancelledException) return true
        return cancelCoroutine(e)
    }
}
