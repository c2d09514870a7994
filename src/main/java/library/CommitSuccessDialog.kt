/*
 * Shows a success dialog whose OK text view runs an optional callback and then closes the dialog.
 */
package library

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.widget.AppCompatTextView
import com.telrirex.vas.lib.R

class CommitSuccessDialog(context: Context) :
    AppCompatDialog(context) {

    private var okListener: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_commit_success)
        findViewById<AppCompatTextView>(R.id.tv_ok)?.setOnClickListener {
            onOkClicked(it)
        }
    }

    /**
     * The listener is read at click time, so it can be set after the dialog is shown; with none
     * set, the click only dismisses.
     */
    private fun onOkClicked(view: View) {
        okListener?.invoke()
        dismiss()
    }

    fun setOkListener(okListener: () -> Unit) {
        this.okListener = okListener
    }

}
