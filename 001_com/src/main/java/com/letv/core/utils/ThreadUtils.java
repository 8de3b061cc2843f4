package com.letv.core.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadUtils {
    private static ExecutorService sSingleThreadPool;

    /**
     * Runs the task on a new thread of its own.
     */
    public static void startRunInSingleThread(Runnable runnable) {
        new Thread(runnable).start();
    }

    /**
     * Runs the task on the one shared worker thread, after the tasks queued before it.
     */
    public static synchronized void startRunInSinleThreadPool(Runnable runnable) {
        if (sSingleThreadPool == null) {
            sSingleThreadPool = Executors.newSingleThreadExecutor();
        }
        sSingleThreadPool.execute(runnable);
    }
}
