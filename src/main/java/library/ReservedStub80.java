/*
 * Empty final class with no members; it cannot be subclassed and has only the default constructor.
 */
package library;

public final class ReservedStub80 {
}
