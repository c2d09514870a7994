package library;

/**
 * Pair of display texts for one item; no format or length is fixed.
 */
public interface LabelProvider {
    /** Returns a human-readable label for display. */
    String getLabel();

    /** Returns a human-readable description for display. */
    String getDescription();
}
