package library;

/**
 * Final class with no members; it only exists as a type.
 */
public final class MarkerType {
}
