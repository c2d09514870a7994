/*
 * Holds one decision per node. The first candidate stored by compare-and-set wins, and every later
 * apply or tryDecide call returns that stored value, which apply also passes to onDecided.
 */
package library

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

/**
 * 基于决策的工作节点的快速无锁接口。
 */
internal abstract class ConsensusNode<in T> : ScoredItem() {
    override val key: ConsensusNode<*> get() = this

    @Volatile
    private var _consensus: Any? = ChannelSymbols.NO_DECISION

    final override fun apply(input: Any?): Any? {
        val cur = _consensus
        // computeCandidate runs only while no decision is stored, and tryDecide still settles any
        // race with another thread.
        val decision = if (cur === ChannelSymbols.NO_DECISION) tryDecide(computeCandidate(@Suppress("UNCHECKED_CAST") (input as T))) else cur
        onDecided(@Suppress("UNCHECKED_CAST") (input as T), decision)
        return decision
    }

    abstract fun computeCandidate(input: T): Any?

    abstract fun onDecided(input: T, decision: Any?)

    open val depth: Long get() = 0L

    fun tryDecide(candidate: Any?): Any? {
        val cur = _consensus
        if (cur !== ChannelSymbols.NO_DECISION) return cur // already decided
        // The CAS succeeds only from the sentinel, so two racing callers both end up with
        // whichever candidate landed first.
        if (consensusUpdater.compareAndSet(this, ChannelSymbols.NO_DECISION, candidate)) return candidate
        return _consensus
    }

    companion object {
        private val consensusUpdater = AtomicReferenceFieldUpdater.newUpdater(ConsensusNode::class.java, Any::class.java, "_consensus")
    }
}
