/*
 * Wraps an s01 as a qj0 whose a() returns false and whose d() returns the wrapped value.
 */
package library

internal class NonCancellableHandle(private val wrapped: s01) : qj0 {
    override fun a(): Boolean = false

    override fun d(): s01 = wrapped

    override fun toString(): String = super.toString()
}
