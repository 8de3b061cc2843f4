/*
 * Builds a new LetvBaseThreadPool from the given options on each call.
 */
package com.letv.coresdk.async;

public class LetvThreadPoolFactory {

    public static LetvBaseThreadPool create(ThreadPoolOptions options) {
        return new LetvBaseThreadPool(options);
    }
}
