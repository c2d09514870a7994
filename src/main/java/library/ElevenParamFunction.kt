/*
 * Declares a memberless generic interface with type parameters T1 to T11 and R, extending fc0<R>.
 */
package library

public interface ElevenParamFunction<T1, T2, T3, T4, T5, T6, T7, T8,T9, T10,T11, R> : fc0<R>
