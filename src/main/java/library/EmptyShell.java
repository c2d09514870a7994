/*
 * Final class with no members, holding no state or behaviour.
 */
package library;

public final class EmptyShell {
}
