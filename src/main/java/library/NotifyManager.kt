package library

/**
 * The notices a push brings up: closing a dispatch notice ends its spoken announcement.
 */
class NotifyManager private constructor() {
    fun onNotifyClosed() {
        // Stops the shared VoicePlayer; no notice is named in the call.
        VoicePlayer.getInstance().stop()
    }

    companion object {
        /**
         * One instance per process; getInstance always returns this one.
         */
        private val instance = NotifyManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
