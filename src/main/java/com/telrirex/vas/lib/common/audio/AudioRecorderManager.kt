package com.telrirex.vas.lib.common.audio

import android.Manifest
import android.content.pm.PackageManager
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaFormat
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
import java.io.FileOutputStream

/**
 * The service recording of the order in work: the server names the current order whose service
 * is recorded; while the audio switch is on and the microphone may be used, the microphone's sound
 * is encoded to AAC and written as ADTS frames into the audio folder (so recorded parts can be
 * joined end to end, [AacMerger]); a finished recording is queued for upload ([UploadManager]).
 */
object AudioRecorderManager {
    private const val TAG = "AudioRecorderManager"
    private const val SAMPLE_RATE = 16000
    private const val SAMPLE_RATE_INDEX = 8 // ADTS index of 16 kHz
    /** The thread that reads the microphone and writes the file, while recording. */
    private var recorder: Thread? = null
    @Volatile private var recording = false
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
            val buffer = maxOf(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT), 4096)
            val mic = AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, buffer)
            val encoder = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC)
            encoder.configure(MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, SAMPLE_RATE, 1).apply {
                setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC)
                setInteger(MediaFormat.KEY_BIT_RATE, 32000)
                setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, buffer)
            }, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
            encoder.start()
            mic.startRecording()
            recording = true
            recorder = Thread({ encode(mic, encoder, File(task.audioPath), buffer) }, TAG).apply { start() }
            current = task
            startedAt = System.currentTimeMillis()
        } catch (e: Exception) {
            LogUtils.e(TAG, "record: ${e.message}")
            recording = false
            recorder = null
        }
    }

    /** Feeds the microphone's sound to the encoder until recording stops, writing each AAC frame. */
    private fun encode(mic: AudioRecord, encoder: MediaCodec, file: File, bufferSize: Int) {
        val pcm = ByteArray(bufferSize)
        val info = MediaCodec.BufferInfo()
        var ending = false
        try {
            FileOutputStream(file).use { out ->
                while (true) {
                    if (!ending) {
                        val input = encoder.dequeueInputBuffer(10_000)
                        if (input >= 0) {
                            val buffer = encoder.getInputBuffer(input)!!.apply { clear() }
                            val read = maxOf(mic.read(pcm, 0, minOf(pcm.size, buffer.remaining())), 0)
                            ending = !recording
                            buffer.put(pcm, 0, read)
                            encoder.queueInputBuffer(input, 0, read, System.nanoTime() / 1000,
                                if (ending) MediaCodec.BUFFER_FLAG_END_OF_STREAM else 0)
                        }
                    }
                    val output = encoder.dequeueOutputBuffer(info, 10_000)
                    if (output < 0) continue
                    if (info.size > 0 && info.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG == 0) {
                        val frame = ByteArray(info.size)
                        encoder.getOutputBuffer(output)!!.apply { position(info.offset) }.get(frame)
                        out.write(adtsHeader(frame.size + 7))
                        out.write(frame)
                    }
                    encoder.releaseOutputBuffer(output, false)
                    if (info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) break
                }
            }
        } catch (e: Exception) {
            LogUtils.e(TAG, "encode: ${e.message}")
        } finally {
            mic.stop()
            mic.release()
            encoder.stop()
            encoder.release()
        }
    }

    /** The 7-byte ADTS header of an AAC LC mono frame of [length] bytes, header included. */
    private fun adtsHeader(length: Int) = byteArrayOf(
        0xFF.toByte(), 0xF1.toByte(),
        ((1 shl 6) or (SAMPLE_RATE_INDEX shl 2)).toByte(),
        ((1 shl 6) or (length shr 11)).toByte(),
        (length shr 3).toByte(),
        ((length and 7 shl 5) or 0x1F).toByte(),
        0xFC.toByte()
    )

    /** Ends the recording and queues its file for upload. */
    fun stopRecording() {
        val rec = recorder ?: return
        val task = current
        recording = false
        rec.join()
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
