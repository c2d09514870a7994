package library

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.telrirex.vas.lib.web.PageWebViewActivity

/**
 * Opens an order's H5 page (signing, report, index) in [PageWebViewActivity]: the H5 host, the
 * page's path, then "/orderNo/taskNo". The page hands back [SignNavigatorHolder.resultValue].
 */
object SignNavigator {
    private const val REQUEST_CODE = 3001

    @JvmStatic
    fun getRequestCode() = REQUEST_CODE

    /**
     * The URL is host + path + "/orderNo/taskNo". For example, path "h5/#/sign" with A1 and T1
     * gives "<host>h5/#/sign/A1/T1". A null number appears as "null".
     */
    private fun intent(activity: Activity, path: String, orderNo: String?, taskNo: String?, title: String?): Intent =
        Intent(activity, PageWebViewActivity::class.java)
            .putExtra(PageWebViewActivity.URL_KEY, "${UrlConfig.getH5BaseUrl()}$path/$orderNo/$taskNo")
            .putExtra(PageWebViewActivity.TITLE_KEY, title)

    @JvmStatic
    fun open(activity: Activity, path: String, orderNo: String?, taskNo: String?, title: String?) {
        // The result arrives in onActivityResult under getRequestCode().
        activity.startActivityForResult(intent(activity, path, orderNo, taskNo, title), REQUEST_CODE)
    }

    @JvmStatic
    fun navigate(activity: Activity, path: String, orderNo: String?, taskNo: String?, title: String?) =
        open(activity, path, orderNo, taskNo, title)

    /** The signing page of an order, answered to [launcher]. */
    @JvmStatic
    fun startSign(launcher: ActivityResultLauncher<Intent>, activity: Activity, orderNo: String?, taskNo: String?) {
        // The launcher receives the result, so no request code is used. The title is blank.
        launcher.launch(intent(activity, "h5/#/sign", orderNo, taskNo, ""))
    }

    /**
     * Its value is a plain var: anything can overwrite it, and it is never cleared.
     */
    object SignNavigatorHolder {
        /** What the last signing page handed back (its JSON), empty before any. */
        @JvmStatic
        var value: String = ""

        @JvmStatic
        fun resultValue(): String = value
    }
}
