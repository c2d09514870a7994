/*
 * Wraps an InputConnection so that delete requests from the keyboard are offered first to
 * EmojiCompat, and go to the wrapped connection only when EmojiCompat does not handle them. The
 * helper is fixed at construction. It updates the EditorInfo right away if EmojiCompat is
 * configured. After that it is asked first on every delete, using the Editable that the TextView
 * supplies at that moment.
 */
package library;

import android.text.Editable;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.TextView;

final class EmojiInputConnection extends InputConnectionWrapper {

    private final TextView textView;

    EmojiInputConnection(
            final TextView textView, final InputConnection inputConnection,
            final EditorInfo outAttrs) {
        // Delegates to the full constructor with a newly created default helper.
        this(textView, inputConnection, outAttrs, new EmojiDeleteHelper());
    }

    EmojiInputConnection(
            final TextView textView,
            final InputConnection inputConnection,
            final EditorInfo outAttrs,
            final EmojiDeleteHelper helper
    ) {
        // Passing false makes the wrapper non-mutable, so the wrapped target cannot be swapped
        // later through setTarget.
        super(inputConnection, false);
        this.textView = textView;
        this.helper = helper;
        this.helper.attachEditorInfo(outAttrs);
    }

    /**
     * get editable text from TextView
     */
    private Editable editableText() {
        return textView.getEditableText();
    }

    @Override
    public boolean deleteSurroundingText(final int beforeLength, final int afterLength) {
        // Short-circuits: when the helper returns true, the emoji-aware delete has already been
        // applied and the wrapped connection is not called. The final false tells the helper the
        // lengths count chars.
        return helper.handleDelete(this, editableText(), beforeLength, afterLength, false)
                || super.deleteSurroundingText(beforeLength, afterLength);
    }

    @Override
    public boolean deleteSurroundingTextInCodePoints(final int beforeLength,
                                                     final int afterLength) {
        // Same flow as the char-based delete, but true tells the helper the lengths count code
        // points.
        return helper.handleDelete(this, editableText(), beforeLength, afterLength, true)
                || super.deleteSurroundingTextInCodePoints(beforeLength, afterLength);
    }

    /**
     * Declared after the methods but assigned in the constructor, so it is set before any delete
     * can reach it.
     */
    private final EmojiDeleteHelper helper;

    /**
     * Helper class that makes easier to do a delete in {@link EmojiInputConnection}
     */
    public static class EmojiDeleteHelper {
        public EmojiDeleteHelper() {
        }

        public boolean handleDelete(InputConnection inputConnection,
                             Editable content, int inLength, int outLength, boolean isCodePoint) {
            return androidx.emoji2.text.EmojiCompat.handleDeleteSurroundingText(
                    inputConnection, content, inLength, outLength, isCodePoint);
        }

        public void attachEditorInfo(EditorInfo outAttrs) {
            // EmojiCompat.get() throws when EmojiCompat has not been configured, so in that case
            // the EditorInfo is left unchanged.
            if (androidx.emoji2.text.EmojiCompat.isConfigured()) {
                androidx.emoji2.text.EmojiCompat.get().updateEditorInfo(outAttrs);
            }
        }
    }
}
