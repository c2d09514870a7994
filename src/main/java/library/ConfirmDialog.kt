package library

import android.content.Context

/**
 * Told after a password change: one button, and the dialog cannot be dismissed without it; the
 * confirm listener then runs (the caller logs out).
 */
class ConfirmDialog(private val context: Context) {
    private var onConfirm: (() -> Unit)? = null

    fun setOnConfirmListener(listener: () -> Unit) {
        onConfirm = listener
    }

    /**
     * One button and no cancel, so confirm is the only way out. onConfirm is read at tap time, so
     * a listener set after show still runs.
     */
    fun show() {
        CommonDialog.Builder(context).setMessage("密码修改成功，请重新登录").setSingleButton(true)
            .setCancelable(false).setPositiveListener { onConfirm?.invoke() }.build().show()
    }
}
