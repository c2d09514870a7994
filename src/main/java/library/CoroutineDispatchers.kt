package library

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The dispatcher of background work (files, requests).
 */
object CoroutineDispatchers {
    /**
     * All three names return the same Dispatchers.IO.
     */
    @JvmStatic fun io(): CoroutineDispatcher = Dispatchers.IO
    @JvmStatic fun background(): CoroutineDispatcher = Dispatchers.IO
    @JvmStatic fun dispatcher(): CoroutineDispatcher = Dispatchers.IO
}
