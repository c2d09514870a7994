/*
 * Pairs an Executor with a Handler; create returns a HandlerExecutor built from the two.
 */
package library;

import android.os.Handler;

import java.util.concurrent.Executor;

public abstract class ExecutorContext {
    public abstract Executor getExecutor();

    public abstract Handler getHandler();

    public static ExecutorContext create(Executor executor, Handler handler) {
        return new HandlerExecutor(executor, handler);
    }
}
