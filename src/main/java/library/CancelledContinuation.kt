package library

import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater
import kotlin.coroutines.Continuation

/**
 * Represents a continuation cancelled with the given [cause],
 * or cancelled normally when no cause is given.
 */
internal class CancelledContinuation constructor(
    continuation: Continuation<*>,
    cause: Throwable?,
    handled: Boolean
) : cp(cause ?: CancellationException("Continuation $continuation was cancelled normally"), handled) {

    /**
     * Volatile because the atomic updater requires a volatile int field.
     */
    @Volatile
    private var _resumed = 0 // set to 1 by tryResume

    /**
     * A field updater avoids allocating an AtomicInteger for every instance.
     */
    private companion object {
        @JvmField
        val RESUMED: AtomicIntegerFieldUpdater<CancelledContinuation> =
            AtomicIntegerFieldUpdater.newUpdater(CancelledContinuation::class.java, "_resumed")
    }

    // returns false if it was already resumed
    fun tryResume(): Boolean = RESUMED.compareAndSet(this, 0, 1)
}
