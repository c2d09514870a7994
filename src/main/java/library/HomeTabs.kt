package library

import com.telrirex.vas.lib.module.login.model.UserRole

/**
 * Positions of the home screen's tabs, which depend on the stored role (see HomeV2Activity).
 */
object HomeTabs {
    /** "Me" is the last tab: three tabs for managers, five for managers who also serve, else four. */
    @JvmStatic
    fun meTabIndex(): Int = when (SpUtils.getString("role")) {
        // Any other stored role, or none, gives 3; msgTabIndex is then 2.
        UserRole.MANAGER -> 2
        UserRole.MANAGER_SERVICE -> 4
        else -> 3
    }

    /** Messages come right before "Me". */
    @JvmStatic
    fun msgTabIndex(): Int = meTabIndex() - 1
}
