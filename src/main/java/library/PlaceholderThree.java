package library;

/**
 占位3
 */
public final class PlaceholderThree {
}
