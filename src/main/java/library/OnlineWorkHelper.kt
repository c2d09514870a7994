package library

import android.content.Context
import android.content.Intent
import com.telrirex.vas.services.LocationService
import com.telrirex.vas.services.RemoteCastieService

/**
 * While the worker takes orders the position keeps being reported: LocationService runs with its
 * companion RemoteCastieService, which restarts it when it is killed.
 */
object OnlineWorkHelper {
    @JvmStatic
    fun start(context: Context) {
        // Both services get a start command on every call; starting a running service just
        // delivers another command.
        LocationService.start(context)
        context.startService(Intent(context, RemoteCastieService::class.java))
    }

    @JvmStatic
    fun stop(context: Context) {
        // stopService on a service that is not running just returns false.
        context.stopService(Intent(context, RemoteCastieService::class.java))
    }
}
