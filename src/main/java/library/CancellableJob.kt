/*
 * A Job that can also report its CancellationException cause.
 */
package library

import java.util.concurrent.CancellationException

internal interface CancellableJob : Job {
    /**
     * 返回属于此任务的 [CancellationException] 的原因。
     */
    fun getCancellationCause(): CancellationException
}
