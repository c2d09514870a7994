package library;

/**
 占位6
 */
public final class PlaceholderSix {
}
