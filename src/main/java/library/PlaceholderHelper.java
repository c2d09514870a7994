package library;

/**
 * Empty final holder with no members.
 */
public final class PlaceholderHelper {}
