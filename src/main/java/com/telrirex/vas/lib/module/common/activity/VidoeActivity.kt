package com.telrirex.vas.lib.module.common.activity

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import cn.jzvd.Jzvd
import cn.jzvd.JzvdStd
import com.telrirex.vas.lib.R
import com.telrirex.vas.lib.widget.titlebar.TitleBar
import com.gyf.immersionbar.ImmersionBar
import library.BundleKeys
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 视频播放页
 */
class VidoeActivity : AppCompatActivity() {

    companion object {

        /**
         * Returns the frame nearest to timeUs, or null when the url is null or the source cannot
         * be opened; the retriever is released on every path.
         */
        fun extractFrame(url: String?, timeUs: Long):Bitmap? {

            val retriever = MediaMetadataRetriever()
            var bitmap:Bitmap? = null
            try {
                if (url != null) {
                    val header: MutableMap<String, String> = HashMap()
                    header["User-Agent"] =
                        "Mozilla/5.0 (Linux; U; Android 4.4.2; zh-CN; MW-KW-001 Build/JRO03C) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 UCBrowser/1.0.0.001 U4/0.8.0 Mobile Safari/533.1"
                    // Remote sources are opened with a fixed User-Agent header sent along with the
                    // request.
                    retriever.setDataSource(url, header);

                }
                // With a null url no data source was set, so this call throws an unchecked
                // exception and the method returns null.
                bitmap = retriever.getFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST)

            } catch (e: RuntimeException) {
                // invalid source: no frame is returned
            } finally {
                // Releases the resource held by the MediaMetadataRetriever instance
                try {
                    retriever.release()
                } catch (e: IOException) {
                    // A failed release is rethrown unchecked, so it can escape this method even
                    // after a frame was read.
                    throw RuntimeException(e)
                }
            }
            return bitmap
        }
    }

    override fun onBackPressed() {
        // When the player consumes the back press, the activity stays open.
        if (Jzvd.backPress()) {
            return
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video)
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.white).statusBarDarkFont(true, 0.2f)
            .init()

        val title = findViewById<TitleBar>(R.id.titleBar)
        title.setTitle("视频播放")
        val videoPath: String? = intent.getStringExtra(BundleKeys.dataKey())
        val jzVideo =  findViewById<JzvdStd>(R.id.jz_video)

        jzVideo.setUp(
            videoPath, ""
        )
        jzVideo.titleTextView.visibility = View.GONE
        jzVideo.startVideo()
        // 1000 is in microseconds, so the preview is the frame nearest 1 ms, read off the main
        // thread and shown once it is available, unless the screen is gone by then.
        lifecycleScope.launch {
            val video = withContext(Dispatchers.IO) { extractFrame(videoPath, 1000) }
            jzVideo.posterImageView.setImageBitmap(video)
        }
    }

    override fun onPause() {
        super.onPause()
        // Leaving the screen stops playback so audio does not continue in the background.
        Jzvd.releaseAllVideos()
    }
}
