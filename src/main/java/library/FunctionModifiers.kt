/*
 * Exposes a callable function's external, infix, inline, operator and suspend modifiers as flags.
 */
package library

interface FunctionModifiers<out R> : Callable<R>, Function<R> {
    val isExternal: Boolean
    val isInfix: Boolean
    val isInline: Boolean
    val isOperator: Boolean
    override val isSuspend: Boolean
}
