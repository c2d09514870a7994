/*
 * A deferred coroutine whose body is created once at construction without interception. It is only
 * started when onStart runs, and then in a cancellable way.
 */
package library

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted

internal class CoroutineTask<T>(
    context: CoroutineContext,
    block: suspend CoroutineScope.() -> T
) : DeferredCoroutine<T>(context, false) {
    /**
     * This object is both the receiver scope and the completion, so the block's result or failure
     * completes this deferred.
     */
    private val continuation: Continuation<Unit> = block.createCoroutineUnintercepted(this, this)

    override fun onStart() {
        // 以可取消的方式启动协程
        CoroutineStarter.startCancellable(continuation, this)
    }
}
