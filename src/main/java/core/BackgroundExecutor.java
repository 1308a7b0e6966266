/*
 * A single eagerly created instance wraps a fixed pool of two threads. At most two tasks run at
 * once, and the rest wait in order in the pool's queue.
 */
package core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the app's file work (scans, copies, deletes) off the main thread, on a small shared pool.
 */
public class BackgroundExecutor {

    private static final BackgroundExecutor INSTANCE = new BackgroundExecutor();

    private final ExecutorService executor = Executors.newFixedThreadPool(2);

    public static BackgroundExecutor getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
