/*
 * Single-method function interface turning an `I` input into an `O`.
 */
package library;

public interface Mapper<I,O> {
    O apply(I input);
}
