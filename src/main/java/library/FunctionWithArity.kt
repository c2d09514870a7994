/*
 * Function type that additionally exposes an integer arity property.
 */
package library

interface FunctionWithArity<out R> : Function<R> {
    val arity: Int
}
