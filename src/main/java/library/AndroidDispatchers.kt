/*
 * Builds a main-thread coroutine dispatcher by wrapping a Handler on the main Looper in
 * HandlerContext, with createMainHandler choosing how that Handler is made and preferring an
 * asynchronous one. If building it throws, runCatching leaves MAIN_DISPATCHER null instead of
 * failing the object's initialization.
 */
package library

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import kotlinx.coroutines.android.HandlerContext

object AndroidDispatchers {

    @Volatile
    private var choreographer: Choreographer? = null

    @JvmField
    val MAIN_DISPATCHER: MainCoroutineDispatcher? = runCatching {
        HandlerContext(
            createMainHandler(Looper.getMainLooper(), true)
        )
    }.getOrNull()

    @JvmStatic
    fun createMainHandler(looper: Looper, async: Boolean) = when {
        // From API 28, Handler.createAsync is reached by reflection; messages from an async
        // handler are not held back by synchronization barriers.
        async && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> Handler::class.java.getDeclaredMethod(
            "createAsync",
            Looper::class.java
        ).invoke(null, looper) as Handler
        // Below API 28 the three-argument constructor is tried instead; only a missing constructor
        // falls back to a plain synchronous Handler.
        async -> try {
            Handler::class.java.getDeclaredConstructor(
                Looper::class.java,
                Handler.Callback::class.java,
                Boolean::class.javaPrimitiveType
            ).newInstance(looper, null, true)
        } catch (e: NoSuchMethodException) {
            Handler(looper)
        }
        else -> Handler(looper)
    }
}
