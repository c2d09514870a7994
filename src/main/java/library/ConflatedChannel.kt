package library

import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlinx.coroutines.channels.AbstractChannel
import kotlinx.coroutines.internal.UndeliveredElementException
import kotlinx.coroutines.internal.d

/**
 * Holds at most one buffered element; a newer send replaces an unreceived one and hands the old
 * one to onUndeliveredElement.
 */
internal open class ConflatedChannel<E>(
    onUndeliveredElement: OneArgFunction<E, Unit>?
) : AbstractChannel<E>(onUndeliveredElement) {
    private val lock = ReentrantLock()
    private var value: Any? = ChannelSymbols.EMPTY // EMPTY means "no value"

    /**
     * Receivers are enqueued under the same lock that send and poll hold, so queueing is ordered
     * with storing and taking value.
     */
    protected override fun B(receive: ReceiveRequest<in E>): Boolean = lock.withLock { super.B(receive) }

    protected final override fun C(): Boolean = false

    protected final override fun D(): Boolean = value === ChannelSymbols.EMPTY

    protected final override fun p(): Boolean = false

    protected final override fun q(): Boolean = false

    protected override fun s(element: E): Any {
        var receive: ReceiverOrClosed<E>? = null
        lock.withLock {
            // Any non-null result of j() ends the send before anything is stored.
            j()?.let { return it }
            if (value === ChannelSymbols.EMPTY) {
                // try to hand the element directly to a waiting receiver
                while (true) {
                    val next = w() ?: break
                    receive = next
                    // A closed marker found among waiters is returned to the sender and the
                    // element is not stored.
                    if (next is ChannelClosed<*>) return next
                    // On success, the lock is left with receive set; otherwise the loop tries the
                    // next waiter.
                    if (next.tryResumeReceive(element, null) != null) return@withLock
                }
            }
            // no receiver took it: replace the stored value (conflated)
            replaceValue(element)?.let { throw it }
            return ChannelSymbols.OFFER_SUCCESS
        }
        // receive is non-null here because only a successful tryResumeReceive reaches this line;
        // resuming runs after the lock is released.
        receive!!.completeResumeReceive(element)
        return receive!!.offerResult()
    }

    protected override fun G(): Any? {
        lock.withLock {
            val result = value
            // An empty slot yields j()'s result if non-null, otherwise POLL_FAILED.
            if (result === ChannelSymbols.EMPTY) {
                // the buffer was empty: closed marker or poll failure
                return j() ?: ChannelSymbols.POLL_FAILED
            }
            // and reset value to empty
            value = ChannelSymbols.EMPTY
            return result
        }
    }

    /**
     * Replaces the stored value and passes the previous one, if any,
     * to the undelivered-element handler; returns the exception raised there.
     */
    @Suppress("UNCHECKED_CAST")
    private fun replaceValue(element: E): UndeliveredElementException? {
        val previous = value
        var undelivered: UndeliveredElementException? = null
        // The first element into an empty slot reports nothing undelivered.
        if (previous !== ChannelSymbols.EMPTY) {
            val onUndelivered = b
            if (onUndelivered != null) {
                undelivered = onUndelivered.d(previous as E)
            }
        }
        // Stored even when the handler threw, so the newest element is kept and the exception is
        // raised afterwards.
        value = element
        return undelivered
    }

    protected override fun i(): String = "(value=$value)"
}
