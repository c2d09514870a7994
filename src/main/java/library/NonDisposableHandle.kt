/*
 * One shared handle that has no parent: dispose does nothing and childCancelled always returns
 * false.
 */
package library

object NonDisposableHandle : DisposableHandle, ChildHandle {
    override val parent: Job? get() = null
    override fun dispose() {} // Do nothing
    override fun childCancelled(cause: Throwable): Boolean = false
    override fun toString(): String = "NonDisposableHandle"
}
