package library

class CharRange(start: Char, endInclusive: Char) : CharProgression(start, endInclusive, 1) {

    fun isEmpty(): Boolean = first > last

    /**
     * All empty ranges are equal regardless of their bounds.
     */
    override fun equals(other: Any?): Boolean =
        other is CharRange && (isEmpty() && other.isEmpty() || first == other.first && last == other.last)

    override fun hashCode(): Int =
        if (isEmpty()) -1 else (31 * first.code + last.code)

    override fun toString(): String = "$first..$last"

    companion object {

        /**
         * A start above the end makes this empty.
         */
        private val EMPTY = CharRange('\u0001', '\u0000')
    }
}
