/*
 * Coroutine context element that wraps continuations and later releases them, with key lookup
 * extended to sub-keys.
 */
package library

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

interface ContinuationDispatcher : CoroutineContext.Element {

    fun <T> interceptContinuation(continuation: Continuation<in T>): Continuation<T>

    fun releaseContinuation(continuation: Continuation<*>)

    /**
     * For a SubKey, the element is returned or removed only when the sub-key accepts this
     * element's key and can cast it; otherwise only the exact companion Key matches.
     */
    public override operator fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? =
        if (key is SubKey) {
            @Suppress("UNCHECKED_CAST")
            if (key.accepts(this.key)) key.cast(this) as? E else null
        } else
            @Suppress("UNCHECKED_CAST")
            if (ContinuationDispatcher === key) this as E else null

    public override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext =
        if (key is SubKey) {
            if (key.accepts(this.key) && key.cast(this) != null) EmptyCoroutineContext else this
        } else
            if (ContinuationDispatcher === key) EmptyCoroutineContext else this

    companion object Key : CoroutineContext.Key<ContinuationDispatcher>
}
