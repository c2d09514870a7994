/*
 * Holds two shared Symbol marker objects, NO_DECISION and RETRY_ATOMIC, as constants.
 */
package library

object ChannelSymbols {
    @JvmField
    val NO_DECISION: Any = Symbol("NO_DECISION")
    @JvmField
    val RETRY_ATOMIC: Any = Symbol("RETRY_ATOMIC")
}
