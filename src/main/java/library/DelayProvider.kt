/*
 * Contract used by delay() to resume a suspended continuation after timeMillis milliseconds.
 */
package library

import kotlinx.coroutines.CancellableContinuation

interface DelayProvider {
    public fun scheduleResumeAfterDelay(timeMillis: Long, continuation: CancellableContinuation<Unit>)
}
