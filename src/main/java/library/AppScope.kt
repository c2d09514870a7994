package library

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * The app-wide scope of background work that outlives the screens (uploads); one failed job does
 * not cancel the others.
 */
object AppScope : CoroutineScope {
    /**
     * SupervisorJob keeps sibling jobs running; IO suits blocking upload work.
     */
    override val coroutineContext = SupervisorJob() + Dispatchers.IO
    /**
     * The object itself, for callers that want a plain CoroutineScope value.
     */
    val scope: CoroutineScope get() = this
}
