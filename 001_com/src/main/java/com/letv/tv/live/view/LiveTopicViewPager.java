/*
 * A ViewPager that finds its page views with findViewWithTag, using the item position as the tag.
 * A page is found only if it was tagged with that Integer. A flag makes the two-argument
 * setCurrentItem ignore requests while scrolling is locked.
 */
package com.letv.tv.live.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class LiveTopicViewPager extends ViewPager {

    private boolean isScrollable = true;

    public LiveTopicViewPager(Context context) {
        super(context);
    }

    public LiveTopicViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BasePager getCurrentPager() {
        return (BasePager) findViewWithTag(getCurrentItem());
    }

    public BasePager getNextPager() {
        // Returns null when no page carries the neighbouring tag, for example past either end or
        // when that page is not attached. A tagged view that is not a BasePager would throw
        // ClassCastException.
        View view = findViewWithTag(getCurrentItem() + 1);
        return (BasePager) view;
    }

    public BasePager getPrePager() {
        View view = findViewWithTag(getCurrentItem() - 1);
        return (BasePager) view;
    }

    public void startPager(int pos) {
        setCurrentItem(pos);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        // While scrolling is off, the request is dropped with no error or callback.
        if (isScrollable) {
            super.setCurrentItem(item, smoothScroll);
        }
    }

    public boolean isScrollable() {
        return isScrollable;
    }

    public void setScrollable(boolean isScrollable) {
        this.isScrollable = isScrollable;
    }

    @SuppressWarnings({
            "deprecation", "unused"
    })
    @Override
    public void destroyDrawingCache() {
        super.destroyDrawingCache();
    }
}
