/*
 * Cancellable callback that handles an optional CancellableJob passed in by the caller.
 */
package library

interface PermissionCallback : Cancellable {
    fun handleCallback(context: CancellableJob?)
}
