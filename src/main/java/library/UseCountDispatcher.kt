/*
 * A coroutine dispatcher base that counts its users and holds a lazily created queue of tasks,
 * which callers drain one at a time with runNextTask. Forced and ordinary uses share one Long
 * counter. Shutdown is called when the counter falls to zero or below, but only after an ordinary
 * use has been registered.
 */
package library

import kotlinx.coroutines.CoroutineDispatcher

abstract class UseCountDispatcher : CoroutineDispatcher() {

    private var useCount = 0L

    private var shutdownPending = false

    private var taskQueue: TaskQueue<Task<*>>? = null

    // Forced uses are counted in the upper 32 bits, the others as single units
    private fun unitsForIsManual(force: Boolean): Long = if (force) 4294967296L else 1L

    fun incrementUseCount(force: Boolean = false) {
        useCount += unitsForIsManual(force)
        // Only ordinary uses arm shutdown, so forced uses alone never trigger it.
        if (!force) shutdownPending = true
    }

    fun decrementUseCount(force: Boolean) {
        val unitsF = unitsForIsManual(force)
        useCount -= unitsF
        // For example, one forced use plus one ordinary use gives 4294967297; releasing the
        // ordinary use leaves 4294967296, so the method returns early.
        if (useCount > 0) return
        if (shutdownPending) shutdown()
    }

    fun enqueue(task: Task<*>) {
        var queue = taskQueue
        if (queue == null) {
            queue = TaskQueue()
            taskQueue = queue
        }
        queue.addLast(task)
    }

    protected open fun nextTaskTime(): Long {
        val queue = taskQueue
        if (queue == null) {
            return Long.MAX_VALUE
        }
        // 0 means a task is ready now, and Long.MAX_VALUE means nothing is queued.
        return if (!queue.isEmpty()) 0 else Long.MAX_VALUE
    }

    /**
     * True while at least one forced use is held, since a single forced use reaches the threshold.
     */
    fun isManualLoopActive(): Boolean = useCount >= unitsForIsManual(true)

    open fun shutdown() {}

    fun isTaskQueueEmpty(): Boolean = taskQueue?.isEmpty() ?: true

    fun runNextTask(): Boolean {
        val queue = taskQueue ?: return false
        // Tasks are taken from the head, so they run in the order enqueue added them; false is
        // returned when there is no queue or it is empty.
        val task = queue.removeFirstOrNull() ?: return false
        task.run()
        return true
    }
}
