package library

import android.app.Activity
import com.gyf.immersionbar.ImmersionBar
import com.telrirex.vas.lib.R

/**
 * The app's status bar: white, with dark icons, above the content.
 */
object StatusBarHelper {
    @JvmStatic
    fun setup(activity: Activity) {
        // fitsSystemWindows keeps the content below the white bar rather than under it.
        ImmersionBar.with(activity)
            .statusBarColor(R.color.white)
            .fitsSystemWindows(true)
            .statusBarDarkFont(true, 0.2f)
            .init()
    }
}
