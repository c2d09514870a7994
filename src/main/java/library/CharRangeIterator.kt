/*
 * Yields chars from first to last, moving by step. It works on int codes and stops once it yields
 * the code equal to last.
 */
package library

internal class CharRangeIterator(first: Char, last: Char, private val step: Int) : CharIterator() {
    private var hasNext: Boolean = if (step > 0) first <= last else first >= last
    private val end: Int = last.toInt()
    /**
     * For an empty range, next starts at end with hasNext false, so the first nextChar call
     * throws.
     */
    private var next: Int = if (hasNext) first.toInt() else end

    override fun nextChar(): Char {
        val value = next
        // Reaching end yields it once and clears hasNext. Any later call throws
        // NoSuchElementException.
        if (value == end) {
            if (!hasNext) throw NoSuchElementException()
            hasNext = false
        }
        else {
            next = value + step
        }
        return value.toChar()
    }

    override fun hasNext(): Boolean = hasNext
}
