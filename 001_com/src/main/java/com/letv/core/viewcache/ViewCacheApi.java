/*
 * Keeps per-layout pools of pre-inflated views, so callers get a ready view instead of inflating
 * on demand. get pops a pooled view, inflates one directly if the pool is empty, and schedules a
 * refill when the pool falls below its minimum. Refills inflate on a one-thread executor through
 * AsyncTask and add the views to the pool in onPostExecute, repeating while the pool stays low.
 * clearCache cancels pending refills and empties every pool.
 */
package com.letv.core.viewcache;

import android.os.AsyncTask;
import android.os.Handler;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.letv.core.log.critical.CriticalPathEnum4Core;
import com.letv.core.log.critical.CriticalPathLogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ViewCacheApi {
    private static ViewCacheApi instance = new ViewCacheApi();
    /**
     * One worker thread, so refills for different layouts run one after another in submission
     * order.
     */
    private final ExecutorService threadPool = Executors.newFixedThreadPool(1);
    /**
     * Keyed by layout id; adding a second task for the same id replaces the first.
     */
    private final SparseArray<ViewCacheTask> tasks = new SparseArray<ViewCacheTask>();
    private final Handler handler = new Handler();
    /**
     * Refills between onPreExecute and onPostExecute, kept so clearCache can cancel them.
     */
    private final List<AsyncTask<Void, Void, List<View>>> runningTasks = new ArrayList<AsyncTask<Void, Void, List<View>>>();

    private ViewCacheApi() {
    }

    public static ViewCacheApi getInstance() {
        return instance;
    }

    /**
     * A task whose pool is below minSize starts filling at once; the isCaching check stops a
     * second fill for a task already refilling.
     */
    public void addTask(ViewCacheTask cacheTask) {
        tasks.put(cacheTask.getLayoutId(), cacheTask);
        if (cacheTask.isCacheLow() && !cacheTask.isCaching()) {
            cache(cacheTask);
        }
    }

    public View get(int layoutId, ViewGroup containerView) {
        final ViewCacheTask task = tasks.get(layoutId);
        View cacheView = task.popCache();
        if (task.isCacheLow() && !task.isCaching()) {
            // Set before the delay so further calls during the next second do not post more
            // refills.
            task.setCaching(true);
            // Refill the cache a little later so the current inflation is not slowed down
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    cache(task);
                }
            }, 1000);
        }
        if (cacheView == null) {
            log("no cache: " + task.getName());
            // Inflated synchronously against the task's parent without attaching, so the caller
            // gets a view even with an empty pool.
            cacheView = ViewCacheConstants.SharedInflater.inflate(task.getLayoutId(), task.getParentView(), false);
        }
        return cacheView;
    }

    public void clearCache() {
        log("will clear cache");
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (int i = runningTasks.size() - 1; i >= 0; i--) {
                    // Cancelling without interrupting lets a running inflation finish, but its
                    // views go to onCancelled and never reach the pool; iterating from the end
                    // keeps indexes valid while removing.
                    runningTasks.remove(i).cancel(false);
                }
                for (int i = 0; i < tasks.size(); i++) {
                    int layoutId = tasks.keyAt(i);
                    tasks.get(layoutId).getCachedViews().clear();
                }
                log("clear cache finished");
            }
        });
    }

    private void cache(final ViewCacheTask cacheTask) {
        // For example, with maxSize 5 and 1 cached view this inflates 4 views; a count of zero or
        // less starts nothing.
        final int cacheCount = cacheTask.getNeedCacheCount();
        if (cacheCount > 0) {
            final String taskName = cacheTask.getName();
            final ViewGroup parentView = cacheTask.getParentView();
            final int layoutId = cacheTask.getLayoutId();
            AsyncTask<Void, Void, List<View>> task = new AsyncTask<Void, Void, List<View>>() {
                @Override
                protected List<View> doInBackground(Void... params) {
                    log("cache(" + taskName + ") start, cacheSize = " + cacheCount);
                    long startTime = System.currentTimeMillis();
                    List<View> views = new ArrayList<View>();
                    for (int i = 0; i < cacheCount; i++) {
                        views.add(ViewCacheConstants.SharedInflater.inflate(layoutId, parentView, false));
                    }
                    long endTime = System.currentTimeMillis();
                    log("cache(" + taskName + ") finished, cacheSize = " + cacheCount + ", time = " + (endTime - startTime) + "ms");
                    return views;
                }

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    log("cache(" + taskName + ") onPreExecute");
                    runningTasks.add(this);
                    cacheTask.setCaching(true);
                }

                @Override
                protected void onPostExecute(List<View> views) {
                    super.onPostExecute(views);
                    log("cache(" + taskName + ") onPostExecute");
                    runningTasks.remove(this);
                    cacheTask.setCaching(false);
                    cacheTask.getCachedViews().addAll(views);
                    // Views popped while the batch was inflating can leave the pool below minSize
                    // even after adding, so another fill starts.
                    if (cacheTask.isCacheLow()) {
                        cache(cacheTask);
                    }
                }

                @Override
                protected void onCancelled(List<View> views) {
                    super.onCancelled(views);
                    log("cache(" + taskName + ") onCancelled");
                    cacheTask.setCaching(false);
                }
            };
            task.executeOnExecutor(threadPool);
        }
    }

    private void log(String logMsg) {
        CriticalPathLogUtil.log(CriticalPathEnum4Core.CacheTask, logMsg);
    }
}
