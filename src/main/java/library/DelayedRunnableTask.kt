/*
 * Adapts a plain Runnable into a ScheduledTask that carries a time and a context handle, and
 * notifies that context after each run.
 */
package library

internal class DelayedRunnableTask(
    @JvmField val task: Runnable,
    time: Long,
    queue: TaskContextHandle
): ScheduledTask(time, queue) {

    override fun run() {
        try {
            task.run()
        } finally {
            // This sits in finally, so afterTask is still called when the wrapped task throws.
            taskContext.afterTask()
        }
    }

    override fun toString(): String {
        return "Task[" + DebugStrings.classSimpleName(task) + '@' + DebugStrings.hexAddress(task) + ", " + time + ", " + taskContext + ']'
    }
}
