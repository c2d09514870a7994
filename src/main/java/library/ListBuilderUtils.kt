/*
 * Helpers for copying arrays into Object arrays and for building lists through Kotlin's
 * ListBuilder.
 */
package library

import java.util.Arrays
import java.util.Collections
import kotlin.collections.builders.ListBuilder

@Suppress("UNCHECKED_CAST")
internal object ListBuilderUtils {

    @JvmStatic
    fun <T> copyArray(array: Array<T>, reuseObjectArray: Boolean): Array<Any?> {
        // The input array is returned as-is only when reuse is allowed and its runtime class is
        // exactly Object[]. For example, a String[] is always copied into a new Object[] of the
        // same size, so storing other types later cannot throw ArrayStoreException.
        if (!reuseObjectArray || array.javaClass != Array<Any?>::class.java) {
            return Arrays.copyOf(array, array.size, Array<Any?>::class.java)
        }
        return array as Array<Any?>
    }

    @JvmStatic
    inline fun <E> newBuilder(capacity: Int): List<E> = ListBuilder(capacity)

    @JvmStatic
    inline fun <E> build2(builder: List<E>): List<E> = (builder as ListBuilder).build()

    @JvmStatic
    inline fun <T> singletonList2(element: T): List<T> = Collections.singletonList(element)
}
