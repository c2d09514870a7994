package library

import android.content.Context
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import java.util.Locale

/**
 * Reads texts aloud (new orders, distance warnings, H5 voice playback) through the system's text
 * to speech, one utterance per call, in Chinese.
 */
class VoicePlayer private constructor(context: Context) {
    private var ready = false
    private val pending = ArrayList<String>()
    private var paused: String? = null
    private var current: String? = null
    private var listener: Listener? = null
    /**
     * The application context is used, so the shared instance holds no activity.
     */
    private val tts: TextToSpeech = TextToSpeech(context.applicationContext) { status ->
        ready = status == TextToSpeech.SUCCESS
        if (ready) {
            // The locale is set before the queued texts are replayed, so they are spoken in
            // Chinese too.
            tts.language = Locale.CHINA
            pending.forEach { say(it) }
            pending.clear()
        }
    }

    init {
        tts.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
            override fun onStart(utteranceId: String) {
                listener?.onStarted()
                listener?.onUtteranceStart(utteranceId)
            }

            // Every utterance that finishes is reported as all done.
            override fun onDone(utteranceId: String) {
                listener?.onUtteranceDone(utteranceId)
                listener?.onAllDone()
            }

            @Deprecated("Deprecated in Java")
            override fun onError(utteranceId: String) {
                listener?.onError(utteranceId)
            }
        })
    }

    interface Listener {
        fun onAllDone()
        fun onStarted()
        fun onProgress(chunkIndex: Int)
        fun onUtteranceStart(utteranceId: String)
        fun onError(utteranceId: String)
        fun onUtteranceDone(utteranceId: String)
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    private fun say(text: String) {
        current = text
        // The text's hash is the utterance id, so equal texts share an id. QUEUE_FLUSH cuts off
        // whatever is being spoken.
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, text.hashCode().toString())
    }

    fun speak(text: String) {
        if (ready) say(text) else pending.add(text)
    }

    fun speak(context: Context, text: String) = speak(text)

    fun pause() {
        // Only the text is remembered, so resume starts it again from the beginning.
        paused = current
        tts.stop()
    }

    fun resume() {
        paused?.let { speak(it) }
        paused = null
    }

    fun stop() {
        // Texts waiting for the engine are dropped too.
        pending.clear()
        paused = null
        tts.stop()
    }

    fun release() {
        stop()
        // After shutdown this player cannot speak again, and getInstance still returns it.
        tts.shutdown()
    }

    companion object {
        private var instance: VoicePlayer? = null

        @JvmStatic
        fun getInstance(): VoicePlayer {
            return instance ?: VoicePlayer(AppContextProvider.getContext()).also { instance = it }
        }

        @JvmStatic
        fun create(context: Context): VoicePlayer = VoicePlayer(context)
    }
}
