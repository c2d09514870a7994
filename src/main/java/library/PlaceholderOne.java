package library;

/**
 占位1
 */
public final class PlaceholderOne {
}
