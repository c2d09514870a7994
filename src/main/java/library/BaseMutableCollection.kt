/*
 * Abstract collection whose size is recomputed by computeSize on every read.
 */
package library

abstract class BaseMutableCollection<E> protected constructor() : java.util.AbstractCollection<E>(),
    MutableCollection<E> {

    abstract fun computeSize(): Int

    final override val size: Int
        get() = computeSize()
}
