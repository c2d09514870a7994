/*
 * Process-wide, lazily created executor. getInstance builds it under double-checked locking on the
 * class, execute hands tasks to it, and destroy shuts it down at once and clears the singleton so
 * the next getInstance makes a fresh pool. The core size equals the processor count and the task
 * queue is unbounded.
 */
package library;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPool {
    /**
     * volatile so the double-checked getInstance sees a fully constructed instance.
     */
    private static volatile ThreadPool instance = null;
    private BlockingQueue<Runnable> taskQueue;
    private ExecutorService executor;

    private ThreadPool() {
        taskQueue = new LinkedBlockingQueue<>();
        executor = null;
        int cpuNums = Runtime.getRuntime().availableProcessors();
        // With an unbounded queue, threads beyond the core count are never started, and
        // AbortPolicy only rejects tasks after shutdown.
        executor = new ThreadPoolExecutor(cpuNums, cpuNums * 2, 1L, TimeUnit.SECONDS,
                taskQueue, new ThreadPoolExecutor.AbortPolicy());
    }

    public static ThreadPool getInstance() {
        if (instance == null) {
            synchronized (ThreadPool.class) {
                if (instance == null) {
                    instance = new ThreadPool();
                }
            }
        }
        return instance;
    }

    public static void destroy() {
        if (instance != null) {
            synchronized (ThreadPool.class) {
                if (instance != null) {
                    // shutdownNow interrupts running tasks and drops queued ones.
                    instance.executor.shutdownNow();
                    instance.executor = null;
                    instance = null;
                }
            }
        }
    }

    /**
     * Tasks given after destroy to an instance obtained earlier are silently dropped, since
     * destroy nulls its executor.
     */
    public final void execute(Runnable runnable) {
        if (executor != null) {
            executor.execute(runnable);
        }

    }
}
