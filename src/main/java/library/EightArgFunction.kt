/*
 * Declares an eight-parameter function type; no invoke is declared here.
 */
package library

interface EightArgFunction<P1, P2, P3, P4, P5, P6, P7, P8, R> : Function<R>
