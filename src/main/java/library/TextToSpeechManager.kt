/*
 * Holds one text-to-speech engine per process, created on the application context by getInstance.
 * Text spoken before the engine is ready waits in preInitTextQueue and is replayed once
 * setLanguage succeeds. speak splits text into short chunks and plays them one at a time; the
 * utterance listener starts the next chunk after each done or error. pause, resume and stop move
 * or clear pausedIndex over textQueue.
 */
package library

import android.content.Context
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import java.util.LinkedList
import java.util.Locale
import java.util.UUID

class TextToSpeechManager private constructor(context: Context) {

    private var tts: TextToSpeech? = null
    private var listener: Listener? = null
    private var isSpeaking = false

    /**
     * Holds the chunks of the latest text passed to speak; earlier chunks are replaced, not
     * appended to.
     */
    private val textQueue = LinkedList<String>()
    private var currentText: String = ""
    /**
     * Index of the next chunk to play, since speakCurrent increments it after starting a chunk.
     */
    private var pausedIndex = 0
    private var isReady = false

    private val preInitTextQueue = LinkedList<String>()

    interface Listener {
        fun onInitSuccess()
        fun onInitError(errorCode: Int)
        fun onUtteranceStart(utteranceId: String)
        fun onUtteranceDone(utteranceId: String)
        fun onError(utteranceId: String)
        fun onQueueEmpty()
    }

    private fun initTts(context: Context) {
        tts = TextToSpeech(context) { status ->
            if (status == TextToSpeech.SUCCESS) {
                val locale = Locale.getDefault()
                // a missing engine counts as missing language data
                when (tts?.setLanguage(locale) ?: -1) {
                    TextToSpeech.LANG_AVAILABLE,
                    TextToSpeech.LANG_COUNTRY_AVAILABLE,
                    TextToSpeech.LANG_COUNTRY_VAR_AVAILABLE -> {
                        setUtteranceListener()
                        listener?.onInitSuccess()
                        // Each replayed speak replaces textQueue, so when several texts were
                        // queued before init, only the chunks of the last one remain to be played.
                        isReady = true
                        while (preInitTextQueue.isNotEmpty()) {
                            speak(preInitTextQueue.poll())
                        }
                    }
                    else -> {
                        // -2 marks any setLanguage result other than the three available codes.
                        listener?.onInitError(-2)
                    }
                }
            } else {
                listener?.onInitError(status)
            }
        }
    }

    private fun speakCurrent() {
        // Does nothing while an utterance runs or when no chunk is left; QUEUE_FLUSH drops
        // whatever the engine still holds.
        if (pausedIndex >= textQueue.size || isSpeaking) return
        currentText = textQueue[pausedIndex]
        val utteranceId = UUID.randomUUID().toString()
        tts?.speak(currentText, TextToSpeech.QUEUE_FLUSH, null, utteranceId)
        pausedIndex++
    }

    private fun setUtteranceListener() {
        tts?.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
            override fun onStart(utteranceId: String) {
                isSpeaking = true
                listener?.onUtteranceStart(utteranceId)
            }

            override fun onDone(utteranceId: String) {
                isSpeaking = false
                listener?.onUtteranceDone(utteranceId)
                // When the finished chunk was the last one, the queue-empty callback fires instead
                // of speaking again.
                if (pausedIndex >= textQueue.size) {
                    listener?.onQueueEmpty()
                } else {
                    speakCurrent()
                }
            }

            override fun onError(utteranceId: String) {
                isSpeaking = false
                listener?.onError(utteranceId)
                if (pausedIndex >= textQueue.size) {
                    listener?.onQueueEmpty()
                } else {
                    speakCurrent()
                }
            }
        })
    }

    private fun splitText(text: String): List<String> {
        // Zero-width lookbehind splits after each listed punctuation character, so each mark stays
        // with its sentence.
        val sentenceEnders = Regex("(?<=[\u3002\uff01\uff1f\uff1b;])")
        val rawSentences = text.split(sentenceEnders)
            .filter { it.isNotBlank() }
            .map { it.trim() }

        val chunks = mutableListOf<String>()
        // Sentences longer than 10 characters are cut into 10-character pieces: a 23-character
        // sentence gives chunks of 10, 10 and 3.
        rawSentences.forEach { sentence ->
            if (sentence.length > 10) {
                chunks.addAll(sentence.chunked(10))
            } else {
                chunks.add(sentence)
            }
        }
        return chunks
    }


    /**
     * Points pausedIndex back at the interrupted chunk so resume replays it; with duplicate chunk
     * text, indexOf picks the earliest copy, e.g. chunks A, B, A paused on the last A resume at
     * index 0.
     */
    fun pause() {
        tts?.stop()
        isSpeaking = false
        pausedIndex = if (currentText.isNotEmpty()) textQueue.indexOf(currentText) else 0
    }

    /**
     * Does nothing while an utterance runs or after every chunk has been played.
     */
    fun resume() {
        if (!isSpeaking && pausedIndex < textQueue.size) {
            speakCurrent()
        }
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    /**
     * Clears the singleton so the next getInstance builds a new engine.
     */
    fun shutdown() {
        stop()
        tts?.shutdown()
        tts = null
        instance = null
    }

    /**
     * Before the engine is ready the raw text is queued; afterwards it replaces any current chunks
     * and starts from the first.
     */
    fun speak(text: String) {
        if (!isReady) {
            preInitTextQueue.add(text)
            return
        }
        val chunks = splitText(text)
        textQueue.clear()
        textQueue.addAll(chunks)
        pausedIndex = 0
        speakCurrent()
    }

    fun stop() {
        tts?.stop()
        textQueue.clear()
        isSpeaking = false
        currentText = ""
        pausedIndex = 0
    }

    init {
        initTts(context)
    }

    companion object {
        @Volatile
        private var instance: TextToSpeechManager? = null

        /**
         * Double-checked locking on the volatile field; only the application context is kept.
         */
        fun getInstance(context: Context): TextToSpeechManager {
            return instance ?: synchronized(this) {
                instance ?: TextToSpeechManager(context.applicationContext).also {
                    instance = it
                }
            }
        }
    }
}
