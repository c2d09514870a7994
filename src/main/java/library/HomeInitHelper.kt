package library

import com.telrirex.vas.services.LocationJobService

/**
 * Work the home screen starts once: the periodic job that keeps the location service alive.
 */
object HomeInitHelper {
    @JvmStatic
    fun init() {
        // Scheduled with AppContextProvider's context, not the caller's screen.
        LocationJobService.scheduleJob(AppContextProvider.getContext())
    }
}
