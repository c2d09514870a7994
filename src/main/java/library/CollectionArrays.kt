package library

import java.util.Arrays

/**
 * Copies the elements of [collection] into a new array, growing or trimming it
 * when the iterator yields more or fewer elements than the reported size.
 */
fun toArray(collection: Collection<*>): Array<Any?> {
    // Estimate size of array; be prepared to see more or fewer elements
    val size = collection.size
    // Size is only an estimate; the iterator may yield more or fewer elements.
    if (size != 0) {
        val it = collection.iterator()
        if (it.hasNext()) {
            var r = arrayOfNulls<Any>(size)
            var i = 0
            while (true) {
                val next = i + 1
                r[i] = it.next()
                if (next >= r.size) {
                    if (!it.hasNext()) {
                        // The array filled exactly and nothing remains, so it is returned without
                        // copying.
                        return r
                    }
                    // Grow by about half, capped just below Int.MAX_VALUE
                    var newSize = (next * 3 + 1) ushr 1
                    // When next * 3 + 1 overflows, ushr keeps it positive but no larger than next,
                    // so the cap applies.
                    if (newSize <= next) {
                        newSize = 2147483645
                        if (next >= 2147483645) {
                            throw OutOfMemoryError()
                        }
                    }
                    r = Arrays.copyOf(r, newSize)
                } else if (!it.hasNext()) {
                    // collection had fewer items than estimated
                    return Arrays.copyOf(r, next)
                }
                i = next
            }
        }
    }
    // The shared empty array is returned for size 0 or when the iterator is empty.
    return EMPTY_ARRAY
}

/**
 * Copies the elements of [collection] into [array] when it is large enough, otherwise into
 * a new array of the same component type; a reused array is null-terminated after the last element.
 */
fun toArray(collection: Collection<*>, array: Array<Any?>): Array<Any?> {
    // Estimate size of array; be prepared to see more or fewer elements
    val size = collection.size
    // For an empty collection, the given array comes back with slot 0 nulled as a terminator.
    if (size == 0) {
        if (array.isNotEmpty()) {
            array[0] = null // null-terminate
        }
        return array
    }

    val it = collection.iterator()
    if (!it.hasNext()) {
        if (array.isNotEmpty()) {
            array[0] = null // null-terminate
        }
        return array
    }

    @Suppress("UNCHECKED_CAST")
    var r: Array<Any?> = if (size <= array.size) {
        array
    } else {
        // A new array keeps the component type of the array passed in.
        java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
    }
    var i = 0

    while (true) {
        val next = i + 1
        r[i] = it.next()
        if (next >= r.size) {
            if (!it.hasNext()) {
                return r
            }
            // Grow by about half, capped just below Int.MAX_VALUE
            var newSize = (next * 3 + 1) ushr 1
            if (newSize <= next) {
                newSize = 2147483645
                if (next >= 2147483645) {
                    throw OutOfMemoryError()
                }
            }
            r = Arrays.copyOf(r, newSize)
        } else if (!it.hasNext()) {
            // collection had fewer items than array
            if (r === array) {
                // Only the slot after the last element is nulled; later slots keep their old
                // contents.
                array[next] = null // null-terminate
                return array
            }
            // A freshly allocated array is trimmed to the exact count instead.
            return Arrays.copyOf(r, next)
        }
        i = next
    }
}

private val EMPTY_ARRAY = arrayOfNulls<Any>(0)
