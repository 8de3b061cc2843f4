package com.letv.tv.live.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * A Scroller with a fixed duration, put into a ViewPager in place of its own one so that a page
 * turn takes the same time however far it goes.
 */
public class ViewPagerScroller extends Scroller {

    /** Time of one page turn in ms. */
    private static final int SCROLL_DURATION = 500;

    private ViewPagerScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, SCROLL_DURATION);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, SCROLL_DURATION);
    }

    /**
     * ViewPager keeps its scroller in the private field mScroller, so it is set by reflection; the
     * pager keeps its own scroller when that fails.
     */
    public static void initViewPagerScroll(ViewPager viewPager) {
        try {
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            scroller.set(viewPager, new ViewPagerScroller(viewPager.getContext(), null));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
