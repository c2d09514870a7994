package library

import android.content.Context
import com.otaliastudios.transcoder.Transcoder
import com.otaliastudios.transcoder.TranscoderListener
import com.otaliastudios.transcoder.strategy.DefaultVideoStrategy

/**
 * Re-encodes a video file to the given size and bit rate with the Transcoder library; compress()
 * blocks until the output file is written, so it runs off the main thread.
 */
class VideoCompressor private constructor() {
    /**
     * Nothing is checked before compress(), so paths, size and bit rate must all be set first.
     */
    private var inputPath = ""
    private var outputPath = ""
    private var width = 0
    private var height = 0
    private var bitrate = 0L

    fun setInputPath(path: String) = apply { inputPath = path }
    fun setOutputPath(path: String) = apply { outputPath = path }
    fun setWidth(width: Int) = apply { this.width = width }
    fun setHeight(height: Int) = apply { this.height = height }
    /**
     * The Int bit rate is widened to the Long the strategy takes.
     */
    fun setBitrate(bitrate: Int) = apply { this.bitrate = bitrate.toLong() }

    fun compress() {
        // get() blocks the calling thread until transcoding ends. The listener does nothing, so a
        // failure or cancel surfaces only as an exception from get().
        Transcoder.into(outputPath).addDataSource(inputPath)
            .setVideoTrackStrategy(DefaultVideoStrategy.exact(width, height).bitRate(bitrate).build())
            .setListener(object : TranscoderListener {
                override fun onTranscodeProgress(progress: Double) {}
                override fun onTranscodeCompleted(successCode: Int) {}
                override fun onTranscodeCanceled() {}
                override fun onTranscodeFailed(exception: Throwable) {}
            })
            .transcode().get()
    }

    companion object {
        /**
         * The context is ignored. This is the only way to get an instance.
         */
        @JvmStatic
        fun with(context: Context?) = VideoCompressor()
    }
}
