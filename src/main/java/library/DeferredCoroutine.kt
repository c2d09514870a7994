/*
 * Coroutine that hands back its completion value through a suspending await, casting the untyped
 * internal result to T.
 */
package library

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.AbstractCoroutine

private open class DeferredCoroutine<T>(context: CoroutineContext, active: Boolean) :
    AbstractCoroutine<T>(context, true, active), SuspendableValue<T> {

    @Suppress("UNCHECKED_CAST")
    override suspend fun await(): T = awaitInternal() as T
}
