/*
 * Static helper building a Pair, callable from Java as PairUtils.to(a, b).
 */
package library

object PairUtils {
    @JvmStatic
    fun <A, B> to(a: A, b: B): Pair<A, B> {
        return Pair(a, b)
    }
}
