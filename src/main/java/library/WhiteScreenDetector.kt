package library

import android.graphics.Bitmap
import android.graphics.Canvas
import android.webkit.WebView

/**
 * Tells when a loaded web page shows nothing: a scaled-down snapshot of the web view whose pixels
 * are all one colour counts as a white screen.
 */
object WhiteScreenDetector {
    interface Listener {
        fun onWhiteScreen()
    }

    private var listener: Listener? = null

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    fun check(webView: WebView) {
        if (webView.width <= 0 || webView.height <= 0) return
        // A quarter size plus one, so the bitmap is never empty. For example, 1080x1920 becomes
        // 271x481.
        val bitmap = Bitmap.createBitmap(webView.width / 4 + 1, webView.height / 4 + 1, Bitmap.Config.RGB_565)
        val canvas = Canvas(bitmap)
        canvas.scale(0.25f, 0.25f)
        webView.draw(canvas)
        val first = bitmap.getPixel(0, 0)
        var blank = true
        // Every 4th scaled pixel is tested, so roughly every 16th original pixel. Any single
        // colour counts, not only white.
        loop@ for (x in 0 until bitmap.width step 4) {
            for (y in 0 until bitmap.height step 4) {
                if (bitmap.getPixel(x, y) != first) {
                    blank = false
                    break@loop
                }
            }
        }
        // The bitmap is freed before the listener runs.
        bitmap.recycle()
        if (blank) listener?.onWhiteScreen()
    }
}
