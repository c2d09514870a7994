package library

import android.os.Build
import android.view.WindowManager

/** Window settings that exist only on newer releases. */
object WindowParamsCompat {
    /** How the window uses the display cutout (1: the short edges); from Android 9. */
    @JvmStatic
    fun setCutoutMode(params: WindowManager.LayoutParams, mode: Int) {
        // Below Android 9 the mode is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) params.layoutInDisplayCutoutMode = mode
    }
}
