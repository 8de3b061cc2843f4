/*
 * Singleton registry of cache tasks keyed by layout id. The monitor reads it by index and the pool
 * manager reads it by id. Adding a task whose layout id is already present replaces the old task.
 */
package com.letv.core.viewcache.tool;

import android.util.SparseArray;

import com.letv.core.viewcache.model.ViewCacheTask;

/**
 * cacheView的任务管理器，管理着一坨ViewCacheTask
 */
public class ViewCacheTaskManager {
    private static ViewCacheTaskManager instance = new ViewCacheTaskManager();

    public static ViewCacheTaskManager getInstance() {
        return instance;
    }

    // data
    private SparseArray<ViewCacheTask> mCacheTasks;

    private ViewCacheTaskManager() {
        mCacheTasks = new SparseArray<ViewCacheTask>();
    }

    public void add(ViewCacheTask cacheTask) {
        // Checked only when Java assertions are enabled; requires 0 < minSize <= maxSize, for
        // example 2 and 5.
        assert (cacheTask.getMinSize() > 0 && cacheTask.getMaxSize() > 0 && cacheTask.getMinSize() <= cacheTask.getMaxSize());
        mCacheTasks.put(cacheTask.getLayoutId(), cacheTask);
    }

    public int size() {
        return mCacheTasks.size();
    }

    public ViewCacheTask taskAtIndex(int index) {
        // The index runs from 0 to size()-1 in ascending layout id order.
        return mCacheTasks.valueAt(index);
    }

    public ViewCacheTask taskAtLayoutId(int layoutId) {
        // Returns null when no task is registered for that id.
        return mCacheTasks.get(layoutId);
    }

}
