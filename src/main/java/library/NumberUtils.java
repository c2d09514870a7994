package library;

import android.text.TextUtils;

/**
 * Numbers that the first app version's API sends as text.
 */
public class NumberUtils {
    /** An empty or unreadable value is 0. */
    public static double parseDouble(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            // Trims first, so " 12.5 " gives 12.5, while "abc" gives 0.
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
