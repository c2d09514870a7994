/*
 * Three-argument function interface extending BaseFunction over its result type.
 */
package library

interface TriFunction<P1, P2, P3, R> : BaseFunction<R> {
       fun invoke(p1: P1, p2: P2, p3: P3): R
}
