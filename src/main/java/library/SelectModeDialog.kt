package library

import android.app.Activity
import android.app.AlertDialog

/**
 * Asks where pictures come from: the camera (or one picture) or the album (or several pictures).
 */
class SelectModeDialog(private val activity: Activity) {
    private var listener: Listener? = null

    /** Each page overrides the pair it offers; the others do nothing. */
    interface Listener {
        fun onCamera() {}
        fun onAlbum() {}
        fun onSingleSelected() {}
        fun onMultipleSelected() {}
    }

    interface OnSelectListener : Listener

    /**
     * Both setters fill the one listener slot, so the last call wins.
     */
    fun setOnSelectListener(listener: Listener) {
        this.listener = listener
    }

    fun setOnModeSelectListener(listener: Listener) {
        this.listener = listener
    }

    fun show() {
        AlertDialog.Builder(activity)
            .setItems(arrayOf("拍照", "从相册选择")) { _, which ->
                if (which == 0) {
                    // Both methods of a pair fire in turn, so a listener that overrides both acts
                    // twice.
                    listener?.onCamera()
                    listener?.onSingleSelected()
                } else {
                    listener?.onAlbum()
                    listener?.onMultipleSelected()
                }
            }
            .setNegativeButton("取消", null)
            .show()
    }
}
