/*
 * Throws IndexOutOfBoundsException when toIndex exceeds size; toIndex equal to size passes, as an
 * exclusive end.
 */
package library

internal open class RangeChecker {
    companion object{
        @JvmStatic
        internal fun checkToIndex(toIndex: Int, size: Int) {
            if (toIndex > size)
                throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")
        }
    }
}
