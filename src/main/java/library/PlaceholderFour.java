package library;

/**
 占位4
 */
public final class PlaceholderFour {
}
