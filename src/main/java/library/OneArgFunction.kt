/*
 * Declares a one-argument callable that can be invoked with call syntax.
 */
package library

interface OneArgFunction<P1, R> : Function<R> {
    operator fun invoke(p1: P1): R
}
