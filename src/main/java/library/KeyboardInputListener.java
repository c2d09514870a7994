package library;

/**
 * Receives the whole text of a keyboard-driven edit text each time a key changes it.
 */
public interface KeyboardInputListener {
    /**
     * The whole text after each change is passed, not the single key.
     */
    void onInput(String text);
}
