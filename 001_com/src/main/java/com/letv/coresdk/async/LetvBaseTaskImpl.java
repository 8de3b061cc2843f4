package com.letv.coresdk.async;

/**
 * This class is a wrapper for methods of <i>LetvBaseTask</i> interface<br>
 * which implements default behavior of all task
 */
public abstract class LetvBaseTaskImpl implements LetvBaseTask {
    /**
     * All subclasses share this one pool of 3 threads, run above normal priority, and failed tasks
     * are not replayed.
     */
    protected static final LetvBaseThreadPool mThreadPool;
    protected boolean isCancel = false;

    static {
        ThreadPoolOptions options = new ThreadPoolOptions();
        options.priority = Thread.NORM_PRIORITY + 1;
        options.size = 3;
        options.waitPeriod = 1000;
        options.isReplayFailTask = false;
        mThreadPool = LetvThreadPoolFactory.create(options);
    }

    @Override
    public void cancel() {
        // The flag is set even when the pool is null.
        isCancel = true;
        if (mThreadPool != null)
            mThreadPool.removeTask(this);
    }

    @Override
    public boolean isCancelled() {
        return isCancel;
    }

}
