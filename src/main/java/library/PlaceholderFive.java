package library;

/**
 占位5
 */
public final class PlaceholderFive {
}
