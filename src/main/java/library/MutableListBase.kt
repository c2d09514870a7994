/*
 * Combines java.util.AbstractList with Kotlin's MutableList, so subclasses supply only the size
 * and the positional mutators.
 */
package library

/**
 * 可变列表的抽象基类。
 */
public abstract class MutableListBase<E> protected constructor() : java.util.AbstractList<E>(), MutableList<E> {
    public abstract override val size: Int

    public abstract override fun add(index: Int, element: E)

    public abstract override fun removeAt(index: Int): E

    public abstract override operator fun set(index: Int, element: E): E
}
