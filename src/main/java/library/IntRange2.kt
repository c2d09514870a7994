/*
 * Closed integer range over IntProgression2 with step 1, empty whenever first exceeds last.
 */
package library

class IntRange2(start: Int, endInclusive: Int) : IntProgression2(start, endInclusive, 1) {

    val start: Int?
        get() = first

    val endInclusive: Int?
        get() = last

    fun contains(value: Int): Boolean = first <= value && value <= last

    override fun isEmpty(): Boolean = first > last

    /**
     * All empty ranges are equal whatever their bounds, so 5..2 equals EMPTY (1..0), and hashCode
     * gives every empty range -1 to match.
     */
    override fun equals(other: Any?): Boolean =
        other is IntRange2 && (isEmpty() && other.isEmpty() ||
                first == other.first && last == other.last)

    override fun hashCode(): Int =
        if (isEmpty()) -1 else (31 * first + last)

    override fun toString(): String = "$first..$last"

    companion object {
        val EMPTY: IntRange2 = IntRange2(1, 0)
    }
}
