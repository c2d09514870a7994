package library

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.permissionx.guolindev.PermissionMediator
import com.permissionx.guolindev.PermissionX

/**
 * Runtime permissions, asked through PermissionX for a page or for the screen that holds it.
 */
object PermissionUtils {
    @JvmStatic
    fun forFragment(fragment: Fragment): PermissionMediator = PermissionX.init(fragment)

    /**
     * Asks through the screen that holds the page, so the result goes to the activity. Throws when
     * the fragment isn't attached.
     */
    @JvmStatic
    fun forActivity(fragment: Fragment): PermissionMediator = PermissionX.init(fragment.requireActivity())

    @JvmStatic
    fun forActivity(activity: FragmentActivity): PermissionMediator = PermissionX.init(activity)

    @JvmStatic
    fun isGranted(context: Context, permission: String): Boolean = PermissionX.isGranted(context, permission)

    /**
     * requireContext throws when the fragment isn't attached.
     */
    @JvmStatic
    fun isGranted(fragment: Fragment, permission: String): Boolean = PermissionX.isGranted(fragment.requireContext(), permission)

    /**
     * Same answer as isGranted(context, permission).
     */
    @JvmStatic
    fun hasPermission(context: Context, permission: String): Boolean = PermissionX.isGranted(context, permission)
}
