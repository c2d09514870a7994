/*
 * Turns soft-keyboard key codes into edits on one EditText: deleting, moving the caret and
 * inserting characters, while the cancel key goes to the subclass through onDone. Each key passes
 * interceptKey first, which subclasses may override to swallow it; the other KeyboardView
 * callbacks do nothing.
 */
package library;

import android.annotation.SuppressLint;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Applies keyboard key events as edits to an {@link android.widget.EditText}.
 */

public abstract class KeyboardEditTextListener implements KeyboardView.OnKeyboardActionListener {

    private final EditText editText;

    public KeyboardEditTextListener(EditText editText) {
        this.editText = editText;
    }


    /**
     * Interception runs before the null check, so an override still sees keys even when there is
     * no field to edit.
     */
    @Override public void onKey(int primaryCode, int[] keyCodes) {

        // don't do editing if we need to interrupt
        if (interceptKey(primaryCode, keyCodes)){
            return;
        }

        // nothing to edit
        if (editText == null){
            return;
        }

        if (primaryCode == Keyboard.KEYCODE_DELETE) {

            // Offsets are clamped because they can be -1 when there is no selection, and min/max
            // below handles backward selections. Example: a caret at 3 deletes offsets 2 to 3; a
            // caret at 0 deletes nothing.
            int selectionStart = Math.max(editText.getSelectionStart(), 0);
            int selectionEnd = Math.max(editText.getSelectionEnd(), 0);

            // if actually selecting something
            if (selectionStart != selectionEnd){
                // remove range
                this.editText.getText().delete(Math.min(selectionStart, selectionEnd),
                        Math.max(selectionStart, selectionEnd));
            }

            else if (selectionStart > 0){
                // remove 1, as if selected
                this.editText.getText().delete(selectionStart-1, selectionEnd);
            }
        }

        else if (primaryCode == Keyboard.KEYCODE_CANCEL) {

            onDone();
        }

        // move caret left
        else if (primaryCode == 1) {
            // Only the selection start is used, so an active range collapses to a caret one step
            // left of its start.
            int i = editText.getSelectionStart();
            if (i > 0){
                editText.setSelection(i-1);
            }
        }
        // move caret right
        else if (primaryCode == 2) {
            int i = editText.getSelectionStart();
            if (i < editText.length()){
                editText.setSelection(i+1);
            }
        }

        else {

            // The cast keeps the code's low 16 bits, so each key inserts exactly one char.
            String text = Character.toString((char) primaryCode);
            // replace selected range with the typed character
            int selectionStart = Math.max(editText.getSelectionStart(), 0);
            int selectionEnd = Math.max(editText.getSelectionEnd(), 0);
            // Replacing the ordered range inserts at a bare caret, where start equals end, and
            // overwrites any selection.
            this.editText.getText().replace(Math.min(selectionStart, selectionEnd),
                    Math.max(selectionStart, selectionEnd), text, 0,
                    text.length());
        }
    }

    /**
     * consume this key code before continuing
     */
    @SuppressLint("SetTextI18n")
    public boolean interceptKey(int primaryCode, int[] keyCodes) {
        return false;
    }

    public abstract void onDone();

    @Override
    public void onPress(int primaryCode) {

    }

    @Override
    public void onRelease(int primaryCode) {

    }

    @Override
    public void onText(CharSequence text) {

    }

    @Override
    public void swipeLeft() {

    }

    @Override
    public void swipeRight() {

    }

    @Override
    public void swipeDown() {

    }

    @Override
    public void swipeUp() {

    }

}
