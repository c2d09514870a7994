/*
 * Lock-free queue built from chained cores, where each operation works on the current core. When
 * that core reports frozen, _cur is moved by CAS to the core's successor and the operation
 * retries.
 */
package library

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

public open class LockFreeQueue<E>(singleConsumer: Boolean) {
    /**
     * Starts with a core of capacity 8, created with the singleConsumer flag.
     */
    @Volatile
    private var _cur: Any = LockFreeQueueCore<E>(8, singleConsumer)

    public fun size(): Int = (_cur as LockFreeQueueCore<E>).size()

    public fun close() {
        while (true) {
            val cur = _cur as LockFreeQueueCore<E>
            // A false result makes the loop advance to the next core and try closing again.
            if (cur.close()) return
            // A failed CAS means another thread already moved _cur. The loop rereads it either
            // way.
            curUpdater.compareAndSet(this, cur, cur.next())
        }
    }

    public fun addLast(element: E): Boolean {
        while (true) {
            val cur = _cur as LockFreeQueueCore<E>
            when (cur.addLast(element)) {
                0 -> return true // added
                1 -> {
                    // core is frozen: move on to the next one and retry
                    curUpdater.compareAndSet(this, cur, cur.next())
                }
                2 -> return false // closed
            }
        }
    }

    public fun removeFirstOrNull(): E? {
        while (true) {
            val wq = _cur as LockFreeQueueCore<E>
            val result = wq.removeFirstOrNull()
            // REMOVE_FROZEN is compared by identity, and any other result, null included, is
            // returned as is.
            if (result !== LockFreeQueueCore.REMOVE_FROZEN) return result as E?
            curUpdater.compareAndSet(this, wq, wq.next())
        }
    }

    companion object {
        private val curUpdater = AtomicReferenceFieldUpdater.newUpdater<LockFreeQueue<*>, Any>(LockFreeQueue::class.java, Any::class.java, "_cur")
    }
}
