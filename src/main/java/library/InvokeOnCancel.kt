/*
 * Adapts a one-argument function into a CancelHandler that passes the cancellation cause straight
 * through.
 */
package library

internal class InvokeOnCancel(
    private val handler: OneArgFunction<Throwable?, Unit>
) : CancelHandler() {
    override fun invoke(cause: Throwable?) {
        handler.invoke(cause)
    }

    override fun toString(): String = "InvokeOnCancel[" + handler.classSimpleName + '@' + hexAddress + ']'
}
