/*
 * A child handle that, when invoked or asked to cancel its parent, passes job to the owner's
 * handleCallback. Child cancellation is delegated to job itself.
 */
package library

class JobCancelHandler(
    owner: PermissionCallback
) : CancelHandlerBase(), ChildHandle {

    @JvmField
    val owner: PermissionCallback = owner


    override val parent: ParentJob? get() = job
    override fun invoke(cause: Throwable?) = cancelParent(cause)
    override fun childCancelled(cause: Throwable): Boolean = job.childCancelled(cause)

    override fun cancelParent(cause: Throwable?) {
        // The cause is ignored; only job is forwarded.
        owner.handleCallback(job)
    }


}
