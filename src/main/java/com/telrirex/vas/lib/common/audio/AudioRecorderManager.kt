package com.telrirex.vas.lib.common.audio

import android.Manifest
import android.content.pm.PackageManager
import android.media.MediaRecorder
import androidx.core.content.ContextCompat
import com.telrirex.vas.lib.common.model.UploadAudioModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.withContext
import com.telrirex.vas.lib.base.v3.ext.launchWithCatch
import library.ApiClient
import library.AppContextProvider
import library.AudioPathConfig
import library.AudioTaskStore
import library.DateUtils
import library.LogUtils
import library.SpUtils
import java.io.File

/**
 * The service recording of the order in work: the server names the current order whose service
 * is recorded; while the audio switch is on and the microphone may be used, the order's audio is
 * recorded into the audio folder; a finished recording is queued for upload ([UploadManager]).
 */
object AudioRecorderManager {
    private const val TAG = "AudioRecorderManager"
    private var recorder: MediaRecorder? = null
    private var current: UploadAudioModel? = null
    private var startedAt = 0L

    /** Seconds recorded of the current order so far. */
    val amplitude: Long get() = getRecordedSeconds().toLong()

    fun prepare() {
        AudioPathConfig.createDir(AudioPathConfig.audioDir)
    }

    /** Asks the server which order is in service and records it, or stops when there is none. */
    fun requestCurrentAudioOrder() {
        GlobalScope.launchWithCatch({
            val res = ApiClient.getInstance().getApiService().getCurrentAudioTask()
            val order = res.data
            withContext(Dispatchers.Main) {
                if (res.code == 200 && order?.orderNo != null && SpUtils.getString("audio_switch", "0") == "1") {
                    if (current?.orderNo != order.orderNo) {
                        stopRecording()
                        startRecording(order.orderNo, order.taskNo, order.carNo)
                    }
                } else {
                    stopRecording()
                }
            }
        }, { e -> LogUtils.e(TAG, "current audio order: ${e.message}") })
    }

    fun startRecording() {
        val order = current ?: return
        if (recorder == null) startRecording(order.orderNo, order.taskNo, order.carNo)
    }

    private fun startRecording(orderNo: String?, taskNo: String?, carNo: String?) {
        val context = AppContextProvider.getContext()
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) return
        prepare()
        val task = UploadAudioModel()
        task.orderNo = orderNo
        task.taskNo = taskNo
        task.carNo = carNo
        task.createTime = System.currentTimeMillis()
        task.startTimeDes = DateUtils.formatTime(task.createTime)
        task.audioFileName = "${taskNo}_${task.createTime}"
        task.audioPath = AudioPathConfig.audioDir + task.audioFileName + ".aac"
        try {
            recorder = MediaRecorder().apply {
                setAudioSource(MediaRecorder.AudioSource.MIC)
                setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS)
                setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                setOutputFile(task.audioPath)
                prepare()
                start()
            }
            current = task
            startedAt = System.currentTimeMillis()
        } catch (e: Exception) {
            LogUtils.e(TAG, "record: ${e.message}")
            recorder?.release()
            recorder = null
        }
    }

    /** Ends the recording and queues its file for upload. */
    fun stopRecording() {
        val rec = recorder ?: return
        val task = current
        try {
            rec.stop()
        } catch (e: Exception) {
            LogUtils.e(TAG, "stop: ${e.message}")
        }
        rec.release()
        recorder = null
        current = null
        if (task != null && File(task.audioPath).exists()) {
            task.duration = (System.currentTimeMillis() - startedAt) / 1000.0
            AudioTaskStore.add(task)
            UploadManager.uploadPendingAudios()
        }
    }

    /** Tells [callback] whether [orderNo] is being recorded now. */
    fun checkRecording(orderNo: String?, callback: (Boolean) -> Unit) {
        callback(recorder != null && current?.orderNo == orderNo)
    }

    fun checkOrderFloatView(orderNo: String?, callback: (Boolean) -> Unit) = checkRecording(orderNo, callback)

    fun getRecordedSeconds(): Int = if (recorder == null) 0 else ((System.currentTimeMillis() - startedAt) / 1000).toInt()

    fun getRecordDuration(): Int = getRecordedSeconds()
}
