/*
 * An inclusive char range that steps by one, where any range whose start is after its end counts
 * as empty and equals every other empty range.
 */
package library

class CharRange(start: Char, endInclusive: Char) : CharProgression(start, endInclusive, 1) {

    /**
     * For example, 'b'..'a' is empty.
     */
    fun isEmpty(): Boolean = start > end

    override fun equals(other: Any?): Boolean =
        other is CharRange && (isEmpty() && other.isEmpty() || start == other.start && end == other.end)

    /**
     * Every empty range hashes to -1, which keeps hashCode consistent with equals.
     */
    override fun hashCode(): Int =
        if (isEmpty()) -1 else (31 * start.code + end.code)

    override fun toString(): String = "$start..$end"

    companion object {

        private val EMPTY = CharRange('\u0001', '\u0000')
    }
}
