package library

import kotlinx.coroutines.channels.AbstractChannel

/**
 * Channel that stores every element no receiver takes in its buffer,
 * so offering only fails once the channel is closed.
 */
open class ConflatingChannel<E>(
    onUndeliveredElement: ((E) -> Unit)?
) : AbstractChannel<E>(onUndeliveredElement) {
    /**
     * The buffer reports itself as always empty and never full, so no send ever waits for space.
     */
    final override val isBufferAlwaysEmpty: Boolean get() = true
    final override val isBufferEmpty: Boolean get() = true
    final override val isBufferAlwaysFull: Boolean get() = false
    final override val isBufferFull: Boolean get() = false

    /**
     * Returns OFFER_SUCCESS or a Closed token. It never returns OFFER_FAILED, because an element
     * no receiver took is buffered instead.
     */
    override fun offerInternal(element: E): Any {
        while (true) {
            val result = super.offerInternal(element)
            when {
                result === OFFER_SUCCESS -> return OFFER_SUCCESS
                result === OFFER_FAILED -> { /* try to store */ }
                result is Closed<*> -> return result
                else -> error("Invalid offerInternal result $result")
            }

            // no receiver took the element, so it goes to the buffer
            val sendResult = sendBuffered(element)
            // Any other sendResult falls through and the whole offer is retried from the top.
            when {
                sendResult == null -> return OFFER_SUCCESS
                sendResult is Closed<*> -> return sendResult
            }
        }
    }
}
