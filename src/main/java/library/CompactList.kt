package library

/**
 * Holds no element, a single element, or an [ArrayList] of elements in one field.
 */
@JvmInline
value class CompactList<E>(private val holder: Any? = null) {
    /**
     * The casts hold only while holder is null, one E, or the list made here. Adding to a list
     * mutates it, so older values see the element too.
     */
    @Suppress("UNCHECKED_CAST")
    operator fun plus(element: E): CompactList<E> = when (holder) {
        null -> CompactList(element)
        is ArrayList<*> -> {
            (holder as ArrayList<E>).add(element)
            CompactList(holder)
        }
        else -> {
            val list = ArrayList<E>(4)
            list.add(holder as E)
            list.add(element)
            CompactList(list)
        }
    }
}
