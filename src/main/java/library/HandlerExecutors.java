/*
 * Adapts an Android Handler to java.util.concurrent.Executor so tasks passed to execute run on the
 * handler's thread.
 */
package library;

import android.os.Handler;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

public final class HandlerExecutors {

    public static Executor fromHandler(Handler handler) {
        return new HandlerExecutor(handler);
    }

    private static class HandlerExecutor implements Executor {

        private final Handler handler;

        HandlerExecutor(Handler handler) {
            this.handler = CameraUtils.checkNotNull(handler);
        }

        @Override
        public void execute(Runnable command) {
            // Handler.post returns false when the handler's looper is quitting; that case becomes
            // a RejectedExecutionException, which Executor callers expect.
            if (!handler.post(CameraUtils.checkNotNull(command))) {
                throw new RejectedExecutionException(handler + " is shutting down");
            }
        }
    }
}
