/*
 * Forwards a permission request and its dialog texts to the held PermissionBuilder, along with the
 * held ChainTask and false.
 */
package library

class PermissionRequester2(
    private val pb: PermissionBuilder,
    private val chainTask: ChainTask
) {
    fun requestPermissions(
        permissions: List<String>,
        message: String,
        positiveText: String,
        negativeText: String?
    ) {
        pb.request(chainTask, false, permissions, message, positiveText, negativeText)
    }
}
