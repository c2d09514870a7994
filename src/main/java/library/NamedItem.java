package library;

/**
 * Anything that can report a display name.
 */
public interface NamedItem {

    /**
     * @return The name of the item
     */
    String getName();
}
