/*
 * Delegates to the registry, asking for its executor option with the given executor passed along.
 */
package library;

import java.util.concurrent.Executor;

public final class ExecutorHelper {
    public static Executor replaceExecutor(ExecutorRegistry executorRegistry, Executor subExecutor) {
        return executorRegistry.retrieveOption(ExecutorRegistry.EXECUTOR_OPTION, subExecutor);
    }
}
