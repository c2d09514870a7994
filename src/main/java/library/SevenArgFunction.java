/*
 * Generic type with seven input parameters and one result, no methods.
 */
package library;

public interface SevenArgFunction<T1, T2, T3, T4, T5, T6, T7, R> {
}
