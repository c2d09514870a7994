/*
 * Exposes static entry points that create a scope from a CoroutineJob, cancel a coroutine context
 * or a job's scope, and check that a context is still active. Each method passes its arguments
 * unchanged to the same-named method on CoroutineJobSupport and returns that call's result, so all
 * behaviour lives there.
 */
package library;

import java.util.concurrent.CancellationException;

import kotlin.coroutines.CoroutineContext;

public final class CoroutineJobKt {
    public static final CoroutineJobScope createScope(CoroutineJob job) {
        return CoroutineJobSupport.createScope(job);
    }

    /**
     * The extra int and Object arguments are forwarded untouched; nothing here reads them.
     */
    public static CoroutineJobScope createScope$default(CoroutineJob job, int i, Object obj) {
        return CoroutineJobSupport.createScope$default(job, i, obj);
    }

    public static final void cancelContext(CoroutineContext coroutineContext, CancellationException cancellationException) {
        CoroutineJobSupport.cancelContext(coroutineContext, cancellationException);
    }

    /**
     * As with createScope$default, the trailing int and Object are only passed through.
     */
    public static void cancelContext$default(CoroutineContext coroutineContext, CancellationException cancellationException, int i, Object obj) {
        CoroutineJobSupport.cancelContext$default(coroutineContext, cancellationException, i, obj);
    }

    public static final void ensureActive(CoroutineContext coroutineContext) {
        CoroutineJobSupport.ensureActive(coroutineContext);
    }

    public static final void cancelScope(CoroutineJob job) {
        CoroutineJobSupport.cancelScope(job);
    }
}
