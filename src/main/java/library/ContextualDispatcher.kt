/*
 * Thread-context element that can also copy itself and return its context with a given key
 * removed.
 */
package library

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

internal interface ContextualDispatcher<S> : ThreadContextElement<S> {
    fun copy(): ContextualDispatcher<S>

    fun withoutKey(key: CoroutineContext.Key<*>): CoroutineContext
}
