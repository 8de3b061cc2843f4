/*
 * Singleton that keeps, for each layout id, a stack of views that were inflated ahead of time. The
 * monitor thread pushes views with add, consumers pop them with extract, and sizeOf reports how
 * many remain. All three methods synchronize on the instance, so filling and taking views from
 * different threads do not interleave.
 */
package com.letv.core.viewcache.tool;

import android.util.SparseArray;
import android.view.View;

import com.letv.core.log.Logger;

import java.util.Stack;

/**
 * cachePool的管理类，按layoutId保存缓存的View
 */
public class ViewCachePoolManager {
	private static ViewCachePoolManager instance = new ViewCachePoolManager();

	public static ViewCachePoolManager getInstance() {
		return instance;
	}

	// data
	private SparseArray<Stack<View>> mCachePool;

	private ViewCachePoolManager() {
		mCachePool = new SparseArray<Stack<View>>();
	}

	public synchronized void add(int layoutId, View view) {
		Logger.d("ViewCache", "add");
		Stack<View> stack = mCachePool.get(layoutId);
		// The stack is created on the first add for a layout id.
		if (stack == null) {
			stack = new Stack<View>();
			mCachePool.put(layoutId, stack);
		}
		stack.push(view);
	}

	public synchronized View extract(int layoutId) {
		Stack<View> stack = mCachePool.get(layoutId);
		// Reads the registered task's name for logging, so a task must exist under layoutId even
		// when the pool is empty.
		String name = ViewCacheTaskManager.getInstance().taskAtLayoutId(layoutId).getName();
		if (stack != null && stack.size() > 0) {
			Logger.d("ViewCache", "extract: ok, " + name);
			// LIFO: the most recently added view comes out first.
			return stack.pop();
		} else {
			Logger.d("ViewCache", "extract: failed, " + name);
			return null;
		}
	}

	public synchronized int sizeOf(int layoutId) {
		Stack<View> stack = mCachePool.get(layoutId);
		// An id that was never added counts as zero.
		return stack != null ? stack.size() : 0;
	}
}
