/*
 * A closed range of doubles in which all empty ranges are equal and hash to -1.
 */
package library

private class DoubleRange(
    private val start: Double,
    private val endInclusive: Double
) {

    /**
     * Written as a negated <= so that a NaN bound makes the range empty.
     */
    val isEmpty
        get() = !(start <= endInclusive)

    override fun equals(other: Any?) = other is DoubleRange && (isEmpty && other.isEmpty ||
            start == other.start && endInclusive == other.endInclusive)

    override fun hashCode() = if (isEmpty) -1 else start.hashCode() * 31 + endInclusive.hashCode()

    override fun toString() = "$start..$endInclusive"
}
