package library

/**
 * Result of a channel operation: either a successful value, a [Failed] marker,
 * or a [Closed] marker carrying the cause the channel was closed with.
 */
@JvmInline
public value class ChannelResult<out T> internal constructor(
    /**
     * The successful value, or a [Failed] / [Closed] marker.
     */
    @PublishedApi
    internal val holder: Any?
) {
    /**
     * Returns the successful value, or `null` if this instance represents a failure.
     */
    @Suppress("UNCHECKED_CAST")
    public fun getOrNull(): T? = if (holder is Failed) null else holder as T

    /**
     * Only Closed is special-cased; a plain failure prints as Value(Failed).
     */
    public override fun toString(): String =
        if (holder is Closed) holder.toString() else "Value($holder)"

    public companion object {
        /**
         * One shared instance serves every failure() result.
         */
        private val FAILED = Failed()

        /**
         * Creates an instance of [ChannelResult] representing a successful call.
         */
        public fun <T> success(value: T): ChannelResult<T> = ChannelResult(value)

        /**
         * Creates an instance of [ChannelResult] representing an unsuccessful call.
         */
        public fun <T> failure(): ChannelResult<T> = ChannelResult(FAILED)

        /**
         * Creates an instance of [ChannelResult] representing an unsuccessful call
         * made to a closed channel with the corresponding [cause][cause].
         */
        public fun <T> closed(cause: Throwable?): ChannelResult<T> = ChannelResult(Closed(cause))
    }

    /**
     * Failure caused by a closed channel.
     */
    @PublishedApi
    internal class Closed(
        /**
         * The exception with which the channel was closed,
         * or `null` if the channel was closed without a cause.
         */
        @JvmField
        val cause: Throwable?
    ) : Failed() {
        /**
         * Closed results compare by cause, so two closed(null) results are equal.
         */
        override fun equals(other: Any?): Boolean = other is Closed && cause == other.cause

        /**
         * A null cause hashes to 0, matching equals on null causes.
         */
        override fun hashCode(): Int = cause?.hashCode() ?: 0

        override fun toString(): String = "Closed($cause)"
    }

    @PublishedApi
    internal open class Failed {
        override fun toString(): String = "Failed"
    }
}
