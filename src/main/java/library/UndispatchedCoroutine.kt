/*
 * Starts suspend blocks immediately on the calling thread rather than through a dispatcher. The
 * two start functions run a block with the completion's thread context installed, then deliver a
 * direct result or a thrown exception to the continuation themselves; a block that suspends
 * resumes it later on its own. startUndispatchedOrReturn runs the block with a ScopeCoroutine as
 * its continuation and hands the final state back to the caller instead.
 */
package library

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext

// Runs the block right away in the caller's thread, under the thread context of the completion
fun <T> (suspend () -> T).startUndispatched(completion: Continuation<T>) {
    // Every result and exception below goes to the continuation returned here, not to completion
    // directly.
    val actual = probeCoroutineCreated(completion)
    var result: Any? = null
    try {
        val originalCompletion = completion.context
        // The completion's thread-context elements stay installed only for the block's synchronous
        // part, and the finally block restores them even when the block throws.
        val oldValue = updateThreadContext(originalCompletion, null)
        try {
            @Suppress("UNCHECKED_CAST")
            result = (this as Function1<Continuation<T>, Any?>).invoke(actual)
        } finally {
            restoreThreadContext(originalCompletion, oldValue)
        }
    } catch (e: Throwable) {
        // An exception thrown before the first suspension completes the continuation exceptionally
        // instead of reaching the caller.
        actual.resumeWithException(e)
        return
    }
    // COROUTINE_SUSPENDED means the block will resume the continuation itself later, so only a
    // direct value is delivered here.
    if (result !== COROUTINE_SUSPENDED) {
        @Suppress("UNCHECKED_CAST")
        actual.resume(result as T)
    }
}

// Same as startUndispatched, for a block with a receiver
fun <T, R> (suspend R.() -> T).startUndispatchedReceiver(receiver: R, completion: Continuation<T>) {
    val actual = probeCoroutineCreated(completion)
    var result: Any? = null
    try {
        val originalCompletion = completion.context
        val oldValue = updateThreadContext(originalCompletion, null)
        try {
            @Suppress("UNCHECKED_CAST")
            result = (this as Function2<R, Continuation<T>, Any?>).invoke(receiver, actual)
        } finally {
            restoreThreadContext(originalCompletion, oldValue)
        }
    } catch (e: Throwable) {
        actual.resumeWithException(e)
        return
    }
    if (result !== COROUTINE_SUSPENDED) {
        @Suppress("UNCHECKED_CAST")
        actual.resume(result as T)
    }
}

// Runs the block at once with this coroutine as its continuation and returns its state,
// or COROUTINE_SUSPENDED while it still waits
fun <T, R> ScopeCoroutine<in T>.startUndispatchedOrReturn(receiver: R, block: suspend R.() -> T): Any? {
    // The block runs with no thread-context switch, and a throw is captured as Failure so that it
    // passes through tryResume like any other result.
    val result = try {
        @Suppress("UNCHECKED_CAST")
        (block as Function2<R, Continuation<T>, Any?>).invoke(receiver, this)
    } catch (exception: Throwable) {
        Failure(exception)
    }
    return when {
        result === COROUTINE_SUSPENDED -> {
            COROUTINE_SUSPENDED
        }
        else -> {
            val completeResponse = tryResume(result)
            when {
                // This answer means children are still running, so the caller suspends and the
                // coroutine completes later.
                completeResponse === COMPLETING_WAITING_CHILDREN -> {
                    COROUTINE_SUSPENDED
                }
                completeResponse is Failure -> {
                    // A failed completion rethrows its exception into the caller; any other state
                    // is unpacked to the plain value.
                    throw completeResponse.exception
                }
                else -> {
                    completeResponse.unpack()
                }
            }
        }
    }
}
