package library

/**
 * Tells a second tap within half a second from the first, so one action runs once.
 */
class ClickGuard {
    companion object {
        private var lastClick = 0L

        @JvmStatic
        fun isFastClick(): Boolean {
            val now = System.currentTimeMillis()
            // The window counts from the last accepted tap, and rejected taps do not extend it.
            // One time is shared by all callers.
            val fast = now - lastClick < 500
            if (!fast) lastClick = now
            return fast
        }

        @JvmStatic
        fun check(): Boolean = isFastClick()
    }
}
