package library;

/**
 * Empty final class with no members, so it cannot be extended.
 */
public final class ReservedHolderB {
}
