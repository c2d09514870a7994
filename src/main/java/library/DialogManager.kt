package library

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.telrirex.vas.lib.R

/**
 * Shows a plain message dialog the user closes with "I see".
 */
class DialogManager private constructor() {
    fun show(context: Context, message: String) {
        // With no listener the button only closes the dialog. Each call builds a new dialog, so
        // repeated calls stack them.
        AlertDialog.Builder(context).setMessage(message).setPositiveButton(R.string.vas_know, null).show()
    }

    companion object {
        private val instance = DialogManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
