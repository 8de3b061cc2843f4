package com.letv.coresdk.async;

/**
 * A task run by a LetvBaseThreadPool that can be called off before it runs or answers.
 */
public interface LetvBaseTask {

    void cancel();

    boolean isCancelled();
}
