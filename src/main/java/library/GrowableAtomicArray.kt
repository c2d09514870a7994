/*
 * Holds a volatile atomic array: reads check the index against its length, and writes past the end
 * replace it with a larger copy.
 */
package library

import java.util.concurrent.atomic.AtomicReferenceArray

internal class GrowableAtomicArray<T>(initialSize: Int) {
    private @Volatile var array = AtomicReferenceArray<T?>(initialSize)

    fun size(): Int {
        return array.length()
    }

    fun get(i: Int): T? {
        val array = array
        // Indexes beyond the current length read as null instead of throwing.
        return if (i < array.length()) array.get(i) else null
    }

    fun set(i: Int, value: T) {
        val array = array
        val size = array.length()
        if (i < size) {
            array.set(i, value)
            return
        }
        // growing
        val newSize = (i + 1).coerceAtLeast(size * 2)
        val newArray = AtomicReferenceArray<T?>(newSize)
        for (i in 0 until size) {
            newArray.set(i, array.get(i))
        }
        newArray.set(i, value)
        // The new array is published only after the copied elements and the new value are in
        // place.
        this.array = newArray
    }
}
