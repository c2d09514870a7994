/*
 * Sets a TextView's text only when it differs from the current text, comparing spanned text with
 * equals and other text character by character.
 */
package library;

import android.text.Spanned;
import android.widget.TextView;

/**
 * TextView 的辅助类
 *
 * text 刷新时做是否存在 变化时的判断
 */
public class TextViewHelper {

    public static void setTextIfChanged(TextView view, CharSequence text) {
        CharSequence old = view.getText();
        // The same reference, or null against empty text, counts as no change; null against
        // non-empty text goes on and sets null.
        if (text == old || (text == null && old.length() == 0)) {
            return;
        }
        if (text instanceof Spanned) {
            if (text.equals(old)) {
                return; // No change in the spans, so don't set anything.
            }
        } else if (!charSequenceDiffers(text, old)) {
            return; // Content of the CharSequence hasn't changed.
        }
        view.setText(text);
    }

    private static boolean charSequenceDiffers(CharSequence cs1, CharSequence cs2) {
        if ((cs1 == null) != (cs2 == null)) {
            return true;
        } else if (cs1 == null) {
            return false;
        }
        int length = cs1.length();
        if (length != cs2.length()) {
            return true;
        }
        for (int i = 0; i < length; i++) {
            if (cs1.charAt(i) != cs2.charAt(i)) {
                return true;
            }
        }
        return false;
    }
}
