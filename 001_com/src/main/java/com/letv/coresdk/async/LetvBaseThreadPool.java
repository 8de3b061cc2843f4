/*
 * Wraps each job in a FutureTask, keys it by its LetvBaseTask in mTasks, and hands it to a
 * ThreadPoolExecutor with an unbounded queue. An entry stays in mTasks until a worker starts it or
 * removeTask cancels it. The worker removes the entry first, then skips the job if the task
 * reports itself cancelled.
 */
package com.letv.coresdk.async;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A fixed number of worker threads running LetvBaseTasks in arrival order. A task removed before
 * its turn never runs.
 */
public class LetvBaseThreadPool {
    private final ThreadPoolExecutor mExecutor;
    private final boolean mReplayFailTask;
    private final Map<LetvBaseTask, Future<?>> mTasks = new ConcurrentHashMap<>();

    LetvBaseThreadPool(final ThreadPoolOptions options) {
        mReplayFailTask = options.isReplayFailTask;
        final AtomicInteger count = new AtomicInteger();
        ThreadFactory factory = new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                // Numbered from 1 within each pool, for example LetvBaseThreadPool-1,
                // LetvBaseThreadPool-2.
                Thread thread = new Thread(r, "LetvBaseThreadPool-" + count.incrementAndGet());
                thread.setPriority(options.priority);
                // Daemon workers do not keep the JVM alive.
                thread.setDaemon(true);
                return thread;
            }
        };
        // A size or waitPeriod of zero or less is raised to 1.
        int size = Math.max(1, options.size);
        mExecutor = new ThreadPoolExecutor(size, size, Math.max(1, options.waitPeriod), TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(), factory);
        // With core time-out allowed, idle workers exit after waitPeriod milliseconds, so the pool
        // can shrink to no threads at all.
        mExecutor.allowCoreThreadTimeOut(true);
    }

    public void addTask(LetvBaseTask task, Runnable job) {
        addTask(task, job, mReplayFailTask);
    }

    private void addTask(final LetvBaseTask task, final Runnable job, final boolean replay) {
        FutureTask<Void> future = new FutureTask<Void>(new Runnable() {
            @Override
            public void run() {
                // Removed before the cancel check, so a removeTask call after this point finds
                // nothing and cannot stop a job that has started.
                mTasks.remove(task);
                if (task.isCancelled()) {
                    return;
                }
                try {
                    job.run();
                } catch (RuntimeException e) {
                    // A failed task is queued once more when the options ask for it.
                    if (replay) {
                        // Passes false, so a job is retried at most once. The retry goes to the
                        // back of the queue under the same task key.
                        addTask(task, job, false);
                    }
                    // Rethrown, so the FutureTask stores the exception as the outcome of this run.
                    throw e;
                }
            }
        }, null);
        // Put before execute, so a worker that starts at once still finds and removes the entry.
        // When the same task object is added twice, the map keeps only the newer future.
        mTasks.put(task, future);
        mExecutor.execute(future);
    }

    public void removeTask(LetvBaseTask task) {
        Future<?> future = mTasks.remove(task);
        if (future != null) {
            // cancel(false) does not interrupt a job that is already running. A queued FutureTask
            // that has been cancelled does nothing when its turn comes.
            future.cancel(false);
        }
    }
}
