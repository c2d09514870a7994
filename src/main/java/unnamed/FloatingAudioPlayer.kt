/*
 * Runs a floating audio player bar that is inflated into the given parent as soon as it is
 * constructed. Playback starts lazily: the first tap on the play button downloads and merges the
 * listed audio segments through DownloadAacMergeHelper, then prepares a MediaPlayer on the
 * resulting file and starts it once it is prepared. While audio plays, a main-thread coroutine
 * refreshes the seek bar and time labels every second. setOrderInfo must be called before that
 * first tap, because both the download and the start-time label dereference orderInfo with !!.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.media.MediaPlayer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import com.telrirex.vas.lib.R
import com.telrirex.vas.lib.common.helper.DownloadAacMergeHelper
import com.telrirex.vas.lib.common.model.AudioSaveModel
import com.telrirex.vas.lib.module.v2.order.model.OrderInfoModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import library.LogUtils
import library.ToastUtils
import java.io.IOException

/**
 * audioModelList is passed unchanged to the download helper each time a tap finds no player.
 */
class FloatingAudioPlayer(
    private val context: Context,
    private val parentView: ViewGroup,
    private val audioModelList: List<AudioSaveModel>
) {
    // 当前播放的文件
    private var audioPath: String? = null
    /**
     * Null means no file is loaded, so the play button's handler downloads first instead of
     * toggling playback.
     */
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Set by play and cleared by pause and releasePlayer; the progress loop stops once it is
     * false.
     */
    private var playing = false
    private lateinit var floatingView: View
    private var seekBar: SeekBar? = null
    private var totalTimeView: TextView? = null
    private var currentTimeView: TextView? = null

    private var listener: PlaybackListener? = null
    private var orderInfo: OrderInfoModel? = null
    private var progressJob: Job? = null
    private var logTag = "audio"

    init {
        initViews()
    }

    fun setOrderInfo(orderInfo: OrderInfoModel) {
        this.orderInfo = orderInfo
        updateStartTimeText()
    }

    /**
     * Each call replaces progressJob with a new job. The loop rechecks playing and mediaPlayer
     * before every tick, so it also ends by itself after a release.
     */
    private fun startProgressUpdate() {
        progressJob = CoroutineScope(Dispatchers.Main).launch {
            while (playing && mediaPlayer != null) {
                updateProgress()
                delay(1000)
            }
        }
    }

    private fun cancelProgressJob() {
        progressJob?.cancel()
    }

    private fun updateStartTimeText() {
        // Converts the start offset to milliseconds for formatTime; for example, 90 becomes 90000
        // and shows 00:01:30. The label keeps this value until updateDuration or updateProgress
        // overwrites it with the real duration.
        val startTime = orderInfo!!.audioStartSeconds.times(1000).toInt()
        totalTimeView!!.text = formatTime(startTime)
    }

    private fun updatePlayPauseButton() {
        val playPauseButton = floatingView.findViewById<ImageView>(R.id.btnPlayPause)

        if (playing) {
            playPauseButton.setImageResource(R.drawable.audio_pause)
        } else {
            playPauseButton.setImageResource(R.drawable.audio_play)
        }
    }

    /**
     * Writes only while the player reports isPlaying. It also resets the seek bar's max on every
     * tick, so max always matches the current file's duration.
     */
    private fun updateProgress() {
        mediaPlayer?.let { mp ->
            if (mp.isPlaying) {
                val current = mp.currentPosition
                val duration = mp.duration

                floatingView.findViewById<SeekBar>(R.id.seekBar).apply {
                    max = duration
                    progress = current
                }
                floatingView.findViewById<TextView>(R.id.tvCurrentTime).text =
                    formatTime(current)

                totalTimeView!!.text = formatTime(duration)
            }
        }
    }

    private fun updateDuration() {
        mediaPlayer?.let { mp ->
            val duration = mp.duration
            floatingView.findViewById<TextView>(R.id.tvTotalTime).text =
                formatTime(duration)

            floatingView.findViewById<SeekBar>(R.id.seekBar).max = duration
        }
    }

    private fun initViews() {
        val inflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        floatingView = inflater.inflate(R.layout.layout_floating_player, parentView, false)
        bindViews()
        parentView.addView(floatingView)
    }

    /**
     * Integer division drops the sub-second part, and hours are not wrapped. For example, 3725999
     * ms becomes 3725 s, which gives 1 hour, 125 / 60 = 2 minutes and 5 seconds, so the result is
     * 01:02:05.
     */
    private fun formatTime(milliseconds: Int): String {
        val seconds = milliseconds / 1000
        val hours = seconds / 3600
        val minutes = (seconds % 3600) / 60
        val remainingSeconds = seconds % 60
        return String.format(
            "%02d:%02d:%02d",
            hours, minutes, remainingSeconds
        )
    }

    private fun bindViews() {
        val playPauseButton = floatingView.findViewById<ImageView>(R.id.btnPlayPause)
        seekBar = floatingView.findViewById(R.id.seekBar)
        totalTimeView = floatingView.findViewById(R.id.tvTotalTime)
        currentTimeView = floatingView.findViewById(R.id.tvCurrentTime)


        // The same button downloads the audio when no player exists, and otherwise toggles between
        // pause and play.
        playPauseButton.setOnClickListener {
            if (mediaPlayer == null) {
                downloadAudio(context)
            } else if (playing) {
                pause()
            } else {
                play()
            }
        }

        seekBar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // The fromUser check skips the progress changes made by updateProgress, so only a
                // drag by the user seeks.
                if (fromUser && mediaPlayer != null) {
                    mediaPlayer?.seekTo(progress)
                    currentTimeView?.text = formatTime(progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {

            }
        })

    }

    // 准备播放器
    private fun preparePlayer() {
        // prepareAsync returns at once; play is called only from the prepared callback, after
        // updateDuration has set the seek bar range.
        mediaPlayer = MediaPlayer().apply {
            try {
                setDataSource(audioPath)
                setOnPreparedListener {
                    updateDuration()
                    listener?.onStart()
                    play()
                }
                // Releasing the player on completion sets mediaPlayer to null, so the next tap
                // downloads the file again.
                setOnCompletionListener {
                    LogUtils.log(logTag, "setOnCompletionListener ")
                    releasePlayer()
                    listener?.onComplete()
                }
                // Returning false leaves the error unhandled, and MediaPlayer then calls the
                // completion listener, which releases the player.
                setOnErrorListener { _, what, extra ->
                    false
                }
                prepareAsync()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    private fun downloadAudio(context: Context) {
        DownloadAacMergeHelper.startDownload(context,
            orderInfo!!.taskNo,
            orderInfo!!.audioStartSeconds,
            audioModelList
        ) { file ->
            if (file != null) {
                val audioFilePath = file.absolutePath
                playAudio(audioFilePath)
            } else {
                // A null file from the helper ends the attempt; mediaPlayer stays null, so the
                // next tap retries the download.
                ToastUtils.show("音频文件获取失败")
            }
        }
    }

    private fun releasePlayer() {
        // The flag is cleared first so the progress loop cannot run another update after the views
        // are reset. The player is stopped only if it is playing, then released.
        playing = false
        updatePlayPauseButton()
        cancelProgressJob()

        floatingView.findViewById<SeekBar>(R.id.seekBar).progress = 0
        floatingView.findViewById<TextView>(R.id.tvCurrentTime).text = "00:00:00"
        mediaPlayer?.let {
            if (it.isPlaying) {
                it.stop()
            }
            it.release()
        }
        mediaPlayer = null
    }

    private fun playAudio(filePath: String) {
        // If the context is an Activity that is finishing or destroyed, the downloaded file is
        // dropped and no player is created.
        if (context is Activity) {
            if (context.isFinishing || context.isDestroyed) {
                LogUtils.log(logTag, "页面销毁了")
                return
            }
        }
        audioPath = filePath
        preparePlayer()
        // This runs before preparation finishes, so playing is still false and the play icon stays
        // until the prepared callback calls play.
        updatePlayPauseButton()
    }

    /**
     * Every method has an empty default body, so an implementer overrides only the events it
     * needs.
     */
    interface PlaybackListener {
        // 重置状态
        fun onReset() {}

        // 开始播放
        fun onStart() {}

        // 播放结束
        fun onComplete() {}

        // 播放暂停
        fun onPause() {}
    }

    fun setPlaybackListener(listener: PlaybackListener) {
        this.listener = listener
    }

    /**
     * releasePlayer already cancels the job and zeroes the seek bar and current time. reset then
     * adds the onReset notification.
     */
    fun reset() {
        releasePlayer()
        cancelProgressJob()
        progressJob?.cancel()
        seekBar?.progress = 0
        currentTimeView?.text = "00:00:00"
        listener?.onReset()
    }

    /**
     * 暂停
     */
    fun pause() {
        // Does nothing, and sends no onPause, unless a player exists and is actually playing.
        if (mediaPlayer != null && mediaPlayer!!.isPlaying) {
            mediaPlayer!!.pause()
            playing = false
            updatePlayPauseButton()
            cancelProgressJob()
            listener?.onPause()
        }
    }

    /**
     * 播放
     */
    fun play() {
        // Does nothing when there is no player yet, because the first tap goes through
        // downloadAudio, or when the player is already playing.
        if (mediaPlayer != null && !mediaPlayer!!.isPlaying) {
            mediaPlayer!!.start()
            playing = true
            updatePlayPauseButton()
            startProgressUpdate()
            listener?.onStart()
        }
    }
}
