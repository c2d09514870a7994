/*
 * Runs an action at once, then blocks repeats for delayMillis: while isDebouncing is true, calls
 * skip the action and only start a timer that clears the flag afterwards.
 */
package com.telrirex.vas.lib.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class Debouncer(private val delayMillis: Long) {

    var isDebouncing = false
    /**
     * Holds only the latest clearing timer; the job that ran the action is never stored here, so
     * it is not cancelled.
     */
    private var pendingJob: Job? = null

    fun debounce(
        scope: CoroutineScope,
        action: suspend () -> Unit,
        catchBlock: suspend CoroutineScope.(e: Exception) -> Unit = {   }
    ) {
        pendingJob?.cancel()
        if (!isDebouncing) {
            scope.launch {
                try {
                    action.invoke()
                    isDebouncing = true
                    delay(delayMillis)
                } catch (e: Exception) {
                    catchBlock(e)
                }finally {
                    isDebouncing = false
                }
            }
        } else {
            // While debouncing, the action is skipped and only the timer that clears the flag restarts
            pendingJob = scope.launch {
                delay(delayMillis)
                isDebouncing = false
            }

        }
    }


}
