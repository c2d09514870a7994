package library

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Bridges a finished job to a waiting continuation: a FailureResult resumes it with the exception,
 * and any other state resumes it with the unwrapped value.
 */
private class ContinuationResumer<T>(
    private val continuation: kk<T>
) : CancelCallbackBase() {

    // Resumes the waiting continuation with the job's final state, or with its failure cause.
    override fun onCancel(e: Throwable?) {
        // The job's own state is read and the passed throwable is ignored, so the outcome always
        // comes from the job.
        val abstractResult = job.state
        if (abstractResult is FailureResult) {
            continuation.resumeWithException(abstractResult.ex)
        } else {
            @Suppress("UNCHECKED_CAST")
            continuation.resume(ResultUnwrapper.unwrap(abstractResult) as T)
        }
    }

}
