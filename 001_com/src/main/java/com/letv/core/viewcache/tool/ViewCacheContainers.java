/*
 * Provides a parent ViewGroup for background inflation, keyed by container type, and creates each
 * one lazily on first request so later requests reuse it. Types 0 and 3 both give a
 * RelativeLayout, 1 a LinearLayout and 2 a FrameLayout. Type -1 returns null, and any other value
 * throws.
 */
package com.letv.core.viewcache.tool;

import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.letv.core.viewcache.ViewCacheConstants;

/**
 * 在后台线程创建cacheView时，不能加入到container中（大部分不是线程安全的），但是，可以在inflate时附上一个后台线程专用的container作为parent，
 * 每种类型的container只创建一次并复用
 */
public class ViewCacheContainers {
	/**
	 * Holds at most one ViewGroup per type, filled only by get.
	 */
	private SparseArray<ViewGroup> mContainers;

	public ViewCacheContainers() {
		mContainers = new SparseArray<ViewGroup>();
	}

	public ViewGroup get(int type) {
		ViewGroup group = null;
		// -1 表示不需要container
		if (type != -1) {
			group = mContainers.get(type);
			if (group == null) {
				switch (type) {
				case 0:
					group = new RelativeLayout(ViewCacheConstants.ShareContext);
					break;
				case 1:
					group = new LinearLayout(ViewCacheConstants.ShareContext);
					break;
				case 2:
					group = new FrameLayout(ViewCacheConstants.ShareContext);
					break;
				case 3:
					group = new RelativeLayout(ViewCacheConstants.ShareContext);
					break;
				default:
					// Reached only for a type other than -1 through 3; nothing is cached for it.
					throw new RuntimeException("undefined type");
				}
				// Caching makes a repeat call reuse the view, so get(1) twice returns the same
				// LinearLayout.
				mContainers.put(type, group);
			}
		}
		return group;
	}
}
