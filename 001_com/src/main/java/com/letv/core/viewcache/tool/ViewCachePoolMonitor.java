/*
 * A background thread that refills the view pools. Each pass walks every registered task, and for
 * any layout whose pool has fallen below minSize it inflates views until the pool holds maxSize.
 * It then waits until checkData calls notify. The task and pool managers are shared singletons,
 * and the container cache belongs to this thread alone. checkData can only wake the thread while
 * it is waiting, so the thread has to be started first.
 */
package com.letv.core.viewcache.tool;

import android.view.View;
import android.view.ViewGroup;

import com.letv.core.viewcache.ViewCacheConstants;
import com.letv.core.viewcache.model.ViewCacheTask;

/**
 * 构建cachePoolManager的线程类，内部就是，等到有cacheTask添加进来才进行指定工作，完成之后就睡觉啊！
 */
public class ViewCachePoolMonitor extends Thread {
	private static ViewCachePoolMonitor instance = new ViewCachePoolMonitor();

	public static ViewCachePoolMonitor getInstance() {
		return instance;
	}

	// data
	private ViewCacheTaskManager cacheTaskManager;
	private ViewCachePoolManager cachePoolManager;
	private ViewCacheContainers cacheContainers;

	private ViewCachePoolMonitor() {
		super();
		this.cacheTaskManager = ViewCacheTaskManager.getInstance();
		this.cachePoolManager = ViewCachePoolManager.getInstance();
		this.cacheContainers = new ViewCacheContainers();
		// Runs one step below normal priority.
		this.setPriority(Thread.NORM_PRIORITY - 1);
	}

	public void checkData() {
		synchronized (this) {
			notify();
		}
	}

	@Override
	public void run() {
		while (true) {
			// The count is read once per pass, so a task added during a pass is seen on the next
			// one.
			final int size = cacheTaskManager.size();
			for (int i = 0; i < size; i++) {
				ViewCacheTask cacheTask = cacheTaskManager.taskAtIndex(i);

				final int layoutId = cacheTask.getLayoutId();
				final int minSize = cacheTask.getMinSize();
				final int maxSize = cacheTask.getMaxSize();
				final int containerType = cacheTask.getContainerType();

				final ViewGroup containerView = cacheContainers.get(containerType);

				// Refills are all or nothing: with min 2 and max 5, a pool of 1 gets 4 views, but
				// a pool of 3 gets none.
				if (cachePoolManager.sizeOf(layoutId) < minSize) {
					while (cachePoolManager.sizeOf(layoutId) < maxSize) {
						View cacheView = generateCacheView(layoutId, containerView);
						cachePoolManager.add(layoutId, cacheView);
					}
				}
			}
			synchronized (this) {
				try {
					// Sleeps until checkData notifies; an interrupt is only printed, and the loop
					// starts another pass.
					wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public View generateCacheView(int layoutId, ViewGroup containerView) {
		// With attachToRoot false, the container only supplies layout params for the root view,
		// and the view is never added to it.
		View view = ViewCacheConstants.SharedInflater.inflate(layoutId, containerView, false);
		return view;
	}
}
