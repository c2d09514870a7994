package library;

/**
 占位2
 */
public final class PlaceholderTwo {
}
