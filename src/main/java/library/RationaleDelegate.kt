/*
 * Forwards a rationale request to the PermissionBuilder dialog, bound to the stored ChainTask,
 * always passing true as the second argument.
 */
package library

class RationaleDelegate(
    private val pb: PermissionBuilder,
    private val chainTask: ChainTask
) {
    fun showRationale(
        permissions: List<String>,
        message: String,
        positiveText: String,
        negativeText: String?
    ) {
        pb.showRationaleDialog(
            chainTask,
            true,
            permissions,
            message,
            positiveText,
            negativeText
        )
    }
}
