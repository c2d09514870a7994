/*
 * Final class with no members, state or behaviour of its own.
 */
package library;

public final class EmptyHolder2 {
}
