/*
 * Holds one layout's pool limits, its pool of pre-inflated views and a flag that ViewCacheApi uses
 * to avoid overlapping refills; instances come only from the nested builder, since the constructor
 * is private.
 */
package com.letv.core.viewcache;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ViewCacheTask {
    private ViewCacheTask(String name, int layoutId, int minSize, int maxSize, ViewGroup parentView) {
        this.name = name;
        this.layoutId = layoutId;
        this.minSize = minSize;
        this.maxSize = maxSize;
        this.parentView = parentView;
        // Sized to maxSize, the count a full refill brings the pool up to.
        this.cachedViews = new ArrayList<View>(this.maxSize);
        this.isCaching = false;
    }

    private String name;
    private int layoutId;
    private int minSize;
    private int maxSize;
    private final List<View> cachedViews;
    /**
     * True from when a refill is scheduled or started until it finishes or is cancelled; only
     * ViewCacheApi reads and writes it.
     */
    private boolean isCaching;
    private ViewGroup parentView;

    /**
     * Takes from the end of the list, so the most recently added view comes out first; returns
     * null when empty.
     */
    protected View popCache() {
        return cachedViews.size() > 0 ? cachedViews.remove(cachedViews.size() - 1) : null;
    }

    /**
     * With minSize 0 the pool is never low, so it is never refilled.
     */
    protected boolean isCacheLow() {
        return cachedViews.size() < minSize;
    }

    /**
     * Zero or negative when the pool already holds maxSize or more views, for example after
     * setMaxSize lowers the limit; no views are then inflated.
     */
    protected int getNeedCacheCount() {
        return maxSize - cachedViews.size();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    public int getMinSize() {
        return minSize;
    }

    public void setMinSize(int minSize) {
        this.minSize = minSize;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    /**
     * Returns the live list, so ViewCacheApi's addAll and clear change this pool directly.
     */
    protected List<View> getCachedViews() {
        return cachedViews;
    }

    protected boolean isCaching() {
        return isCaching;
    }

    protected void setCaching(boolean isCaching) {
        this.isCaching = isCaching;
    }

    public ViewGroup getParentView() {
        return parentView;
    }

    public void setParentView(ViewGroup parentView) {
        this.parentView = parentView;
    }

    /**
     * Fields left unset stay null or zero; a task built without maxSize never fills.
     */
    public static class ViewCacheTaskBuilder {
        private String name;
        private int layoutId;
        private int minSize;
        private int maxSize;
        private ViewGroup parentView;

        public ViewCacheTask build() {
            return new ViewCacheTask(name, layoutId, minSize, maxSize, parentView);
        }

        public ViewCacheTaskBuilder name(String name) {
            this.name = name;
            return this;
        }

        public ViewCacheTaskBuilder layoutId(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public ViewCacheTaskBuilder minSize(int minSize) {
            this.minSize = minSize;
            return this;
        }

        public ViewCacheTaskBuilder maxSize(int maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        public ViewCacheTaskBuilder parentView(ViewGroup parentView) {
            this.parentView = parentView;
            return this;
        }
    }
}
