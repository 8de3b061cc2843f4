package com.letv.coresdk.async;

/**
 * Settings of a LetvBaseThreadPool: thread priority, number of threads, how long (ms) an idle
 * thread waits for work before it ends, and whether a task that throws is queued again.
 */
public class ThreadPoolOptions {
    public int priority = Thread.NORM_PRIORITY;
    public int size = 1;
    public long waitPeriod;
    public boolean isReplayFailTask;
}
