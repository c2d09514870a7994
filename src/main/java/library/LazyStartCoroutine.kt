/*
 * Standalone coroutine created inactive: its block is prepared up front and only starts running,
 * cancellably, when the onStart hook fires.
 */
package library

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlinx.coroutines.CoroutineScope

private class LazyStartCoroutine(context: CoroutineContext, block: suspend CoroutineScope.() -> Unit) :
    StandaloneCoroutine(context, false) {

    private val continuation = block.createCoroutineUnintercepted(this, this)

    override fun onStart() {
        continuation.startCoroutineCancellable(this)
    }
}
