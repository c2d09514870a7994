/*
 * Picks a concrete channel class from the requested capacity and overflow strategy. The special
 * capacity constants map to dedicated classes, and any other number gets an array-backed buffer.
 */
package library

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel

public fun <E> Channel(
    capacity: Int = Channel.RENDEZVOUS,
    onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND,
    onUndeliveredElement: ((E) -> Unit)? = null
): Channel<E> =
    when (capacity) {
        Channel.RENDEZVOUS -> {
            // A rendezvous channel has no buffer to drop from, so any non-suspending strategy is
            // routed to an array channel.
            if (onBufferOverflow == BufferOverflow.SUSPEND)
                RendezvousChannel(onUndeliveredElement)
            else
                ArrayChannel(1, onBufferOverflow, onUndeliveredElement) // one-element buffer to apply the overflow strategy
        }
        Channel.CONFLATED -> {
            // A conflated channel already keeps only the latest element, so any other overflow
            // mode fails here with IllegalArgumentException.
            require(onBufferOverflow == BufferOverflow.SUSPEND) {
                "CONFLATED capacity cannot be used with non-default onBufferOverflow"
            }
            ConflatedChannel(onUndeliveredElement)
        }
        Channel.UNLIMITED -> LinkedListChannel(onUndeliveredElement) // ignores onBufferOverflow
        // For example, BUFFERED with DROP_LATEST yields ArrayChannel(1, DROP_LATEST).
        Channel.BUFFERED -> ArrayChannel(
            if (onBufferOverflow == BufferOverflow.SUSPEND) Channel.CHANNEL_DEFAULT_CAPACITY else 1,
            onBufferOverflow, onUndeliveredElement
        ) // uses default capacity with SUSPEND
        else -> {
            // Capacity 1 with DROP_OLDEST behaves like conflation and reuses ConflatedChannel.
            // Capacity 1 with DROP_LATEST still gets an ArrayChannel.
            if (capacity == 1 && onBufferOverflow == BufferOverflow.DROP_OLDEST)
                ConflatedChannel(onUndeliveredElement)
            else
                ArrayChannel(capacity, onBufferOverflow, onUndeliveredElement)
        }
    }
