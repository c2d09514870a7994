package library

import android.widget.TextView

/**
 * Text helpers of the order pages.
 */
object TextViewUtils {
    /** Shows [default] in place of an empty text. */
    @JvmStatic
    fun setDefaultText(view: TextView, default: String) {
        // Text made only of spaces counts as empty and is replaced too.
        if (view.text.isNullOrBlank()) view.text = default
    }
}
