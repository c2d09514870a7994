package library

/**
 * A progression of values of type `Char`.
 */
open class CharProgression
/**
 * Creates a range with the specified [start], [endInclusive] and [step] values.
 *
 * @throws IllegalArgumentException if [step] is zero.
 * @throws IllegalArgumentException if [step] is [Integer.MIN_VALUE], because it's negation overflows [Integer.MAX_VALUE].
 */
constructor(start: Char, endInclusive: Char, step: Int) : Iterable<Char> {
    init {
        // A zero step would never advance the iterator.
        if (step == 0) {
            throw IllegalArgumentException("Step must be non-zero.")
        }
        if (step == Int.MIN_VALUE) {
            throw IllegalArgumentException("Step must be greater than Int.MIN_VALUE to avoid overflow on negation.")
        }
    }

    /**
     * The first element in the progression.
     */
    val start: Char = start

    /**
     * The last element in the progression.
     */
    val end: Char = ProgressionUtil.getProgressionLastElement(start.toInt(), endInclusive.toInt(), step).toChar()

    private val step: Int = step

    // Iteration stops at end, the last value actually reached. For example, 'a' to 'f' with step 2
    // ends at 'e'.
    override fun iterator(): CharIterator = CharRangeIterator(start, end, step)

    companion object {
    }
}
