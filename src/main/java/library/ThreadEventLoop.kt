/*
 * Base for event loops tied to one owner thread that subclasses name. It adds a hook for delayed
 * tasks and uses LockSupport to wake that thread from other threads.
 */
package library

import java.util.concurrent.locks.LockSupport

internal abstract class ThreadEventLoop : BaseEventLoop() {

    protected open fun scheduleDelayedTask(time: Long, task: kotlinx.coroutines.c.b) {
        kotlinx.coroutines.b.g.I0(time, task)
    }

    protected abstract fun ownerThread(): Thread

    // Wakes the owner thread unless called from that thread itself
    protected fun unparkOwnerThread() {
        val ownerThread = ownerThread()
        if (Thread.currentThread() != ownerThread) {
            TimeSources.current()
            LockSupport.unpark(ownerThread)
        }
    }
}
