/*
 * Abstract set base that makes subclasses supply their own add and size.
 */
package library

internal abstract class AbstractSizedSet<E> protected constructor() : java.util.AbstractSet<E>() {

    abstract override fun add(element: E): Boolean
    abstract override val size: Int

}
