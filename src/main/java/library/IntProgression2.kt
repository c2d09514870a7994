package library

/**
 * Arithmetic progression of ints from [first] to [last] by [step]; the base of IntRange2.
 */
open class IntProgression2(start: Int, endInclusive: Int, val step: Int) {
    val first: Int = start
    val last: Int = endInclusive

    /**
     * A step of zero takes the descending test, so equal bounds are never empty.
     */
    open fun isEmpty(): Boolean = if (step > 0) first > last else first < last
}
