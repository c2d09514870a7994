package library

/**
 * Null checks of the window code.
 */
object ObjectUtils {
    /**
     * True only for null; an empty string or collection counts as present.
     */
    @JvmStatic
    fun isNull(obj: Any?): Boolean = obj == null
}
