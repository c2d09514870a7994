/*
 * Bulk helpers that add elements to a mutable collection or remove them through its iterator. Each
 * returns whether the receiver changed.
 */
package library

fun <T> MutableCollection<in T>.addAllTo(elements: Iterable<T>): Boolean {
    // A Collection goes straight to addAll. Other iterables are added one at a time, giving true
    // if any single add changed the receiver.
    if (elements is Collection<T>) return this.addAll(elements)
    var result: Boolean = false
    for (item: T in elements)
        if (this.add(item))
            result = true
    return result
}

// Keeps only the elements for which [predicate] returns true
fun <T> MutableIterable<T>.retainMatching(predicate: (T) -> Boolean): Boolean {
    return this.removeWhen(predicate, false)
}

private fun <T> MutableIterable<T>.removeWhen(predicate: (T) -> Boolean, when_: Boolean): Boolean {
    val it = this.iterator()
    var wasRemoved: Boolean = false
    while (it.hasNext()) {
        // Removes every item whose predicate result equals when_. retainMatching passes false, so
        // only non-matching items are removed.
        if (predicate(it.next()) == when_) {
            it.remove()
            wasRemoved = true
        }
    }
    return wasRemoved
}
