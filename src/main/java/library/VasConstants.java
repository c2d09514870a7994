package library;

/**
 * Holds no members.
 */
public final class VasConstants {
}
