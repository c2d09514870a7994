package library

abstract class ScoredItem {

    abstract fun getKey(): ConsensusNode<*>?

    /** Whether this item's key has a smaller depth than the key of [t]; false if either key is null. */
    fun isLessThan(t: ScoredItem): Boolean {
        // If either key is null the result is false, and equal depths are false too.
        val key = getKey() ?: return false
        val otherKey = t.getKey() ?: return false
        return key.depth < otherKey.depth
    }

    override fun toString(): String {
        // Based on identity, so two equal-looking items still print differently.
        return (DebugStrings.classSimpleName(this) + "@" + DebugStrings.hexAddress(this))
    }

    abstract fun perform(target: Any?): Any?
}
