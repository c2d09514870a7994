/*
 * Iterates longs from first toward last by step, stopping after it returns last.
 */
package library

internal class LongRangeIterator(first: Long, last: Long, private val step: Long) : LongIterator() {
    private val end = last
    private var hasNext: Boolean = if (step > 0) first <= last else first >= last
    /**
     * When the range is empty, next is last, so nextLong hits end and throws
     * NoSuchElementException.
     */
    private var next = if (hasNext) first else last

    override fun hasNext(): Boolean = hasNext

    override fun nextLong(): Long {
        val value = next
        if (value == end) {
            if (!hasNext) throw NoSuchElementException()
            hasNext = false
        } else {
            next += step
        }
        return value
    }
}
