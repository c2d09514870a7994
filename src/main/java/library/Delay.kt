package library

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Suspends the coroutine for a given time. The resulting coroutine is cancellable.
 *
 * This function delegates to [DelayProvider.scheduleResumeAfterDelay] if the [CoroutineContext]
 * holds a [DelayProvider], otherwise to the default provider.
 *
 * Note that delay can be indefinite if delay time is set to [Long.MAX_VALUE].
 */
public suspend fun delay(timeMillis: Long) {
    // Zero or negative values return at once without suspending.
    if (timeMillis <= 0) return // don't delay
    return suspendCancellableCoroutine sc@ { cont: CancellableContinuation<Unit> ->
        if (timeMillis < Long.MAX_VALUE) {
            cont.context.getDelayProvider().scheduleResumeAfterDelay(timeMillis, cont)
        }
    }
}
/**
 * Uses the context's dispatcher when it implements DelayProvider, otherwise DefaultExecutor.
 */
fun CoroutineContext.getDelayProvider(): DelayProvider =
    get(ContinuationDispatcher) as? DelayProvider ?: DefaultExecutor
