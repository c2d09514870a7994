/*
 * Pairs a value to send with the sender's suspended continuation; validatePrepared reports RESUME
 * when tryResume yields a token and null otherwise, and complete then finishes that resume.
 */
package library

import kotlinx.coroutines.internal.LockFreeLinkedListNode

internal open class ChannelSendElement<E>(
    override val pollResult: E,
    @JvmField val continuation: SendContinuation<Unit>
) : AtomicOperation() {
    override fun toString(): String = "${DebugNames.simpleName(this)}@${DebugNames.hexHash(this)}($pollResult)"

    override fun validatePrepared(op: LockFreeLinkedListNode.PrepareOp?): Symbol? {
        continuation.tryResume(Unit, null) ?: return null
        return Symbols.RESUME
    }

    override fun complete() {
        continuation.completeResume(Symbols.RESUME)
    }
}
