/*
 * Context element carrying an optional name, keyed by its companion Key; equality and hashing use
 * only the name, so two unnamed elements are equal and hash to 0.
 */
package library

import kotlin.coroutines.CoroutineContext

class CoroutineName protected constructor() : KeyedContextElement(null) {
    /** User-defined coroutine name. */
    var name: String? = null
        private set

    override fun equals(other: Any?): Boolean = this === other || other is CoroutineName && name == other.name
    override fun hashCode(): Int = name?.hashCode() ?: 0
    override fun toString(): String = "CoroutineName($name)"

    companion object Key : CoroutineContext.Key<CoroutineName>
}
