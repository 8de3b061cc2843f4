/*
 * Shows adapter items in one horizontal row and moves the selection one item at a time with DPAD
 * left/right, keeping a highlight frame at a fixed screen spot while the row scrolls under it.
 * Items sit in fixed slots of item width plus spacing. Only items inside the visible width,
 * widened by one slot on each side, get child views; views scrolled out go into per-view-type
 * stacks and are handed back to the adapter's getView. A key press starts a Scroller, and a
 * Handler re-posts MSG_SCROLL for each step until the scroll ends, then posts a refresh that
 * removes and fills children. Data changes set a flag for onLayout and post a message that
 * rebuilds the children, the scroll limit and the highlight, while a small monitor switches later
 * moves to instant jumps when a scroll took too few steps.
 */
package com.letv.core.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;
import android.widget.TextView;

import com.letv.core.R;
import com.letv.core.log.Logger;
import com.letv.core.scaleview.ScaleCalculator;

import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

/**
 * 用法： 在PickerView中采用高度为定值
 * <p/>
 * 利用setAdapter设置数据
 * <p/>
 * ---------------------------------------------<br/>
 * |-------------------|------------------------<br/>
 * |    |I|I|I|I|I|I|I|    | <-边距<br/>
 * |Iteam0 Iteam1 Iteam2 Iteam3 Iteam4 Iteam5... <br/>
 * |    |I|I|I|I|I|I|I|    | <-边距<br/>
 * |-------------------|-------------------------<br/>
 * ----------------------------------------------<br/>
 *
 */
public class PickerView extends AdapterView<ListAdapter> {

    /**
     * Minimum gap in milliseconds between two accepted DPAD left/right presses; a second press
     * within 200 ms is swallowed in shouldSkipKeyEvent.
     */
    private static final int KEY_EVENT_INTERVAL = 200;
    /**
     * Pixels added on every side of the selected item's rect to size the highlight frame, before
     * scaleRect adds extra room for the item's scaleX.
     */
    private static final int SELECTER_VIEW_WIDTH_FACTOR = 32;
    private Logger mLogger = new Logger("PickerView");

    private Scroller mScroller;

    /**
     * 使得PickerView整个view的左右缩进值
     */
    private int mContentPaddingHorizontal;

    /**
     * 使得PickerView整个view的上下缩进值
     */
    private int mContentPaddingVertical;

    /**
     * 数据项的宽和高等属性
     */
    private int mItemHorizontalSpacing;
    /**
     * Width and height forced on every child in makeAndAddView, overriding the adapter's layout
     * params; both are scaled in initFromAttributes.
     */
    private int mItemWidth;
    private int mItemHeight;

    /**
     * 数据项在上下文中的宽度与间距的和, 以优化之后的计算
     */
    private int mItemAndSpacWidth;

    /**
     * 设置滚动时的滚动速度，速度单位为：dp/s
     */
    private int mScrollSpeed;

    /**
     * Either GRAVITY_CENTER or GRAVITY_LEFT, since any other value throws during construction;
     * center makes onSizeChanged recompute the horizontal padding.
     */
    private int mGravity;

    public static final int GRAVITY_CENTER = 0; // 选中默认在view的中间
    public static final int GRAVITY_LEFT = 1; // 选中默认在view的左边

    private ListAdapter mAdapter;
    /**
     * Largest allowed scrollX, (count - 1) slots, so the last item can move into the first item's
     * slot; e.g. 5 items with 270 px slots give 1080, and an empty adapter gives 0.
     */
    private int mMaxScrollX = 0;
    /**
     * Adapter position of the selected item; the select methods keep it within 0..count-1, but
     * setSelection stores whatever it is given.
     */
    private int mCurrentSelectedPosition = 0;

    private int selecterBackgroundId;
    /**
     * Highlight frame, a plain TextView with selecterBackgroundId as its background; it is a child
     * but never entered in mViewPositions, so it is never recycled.
     */
    private View selecterView;
    /**
     * Highlight bounds with the scroll offset removed; refreshSelecterView adds the current
     * scrollX back, so the frame keeps one screen position while items scroll.
     */
    private final Rect selecterRect = new Rect();

    /**
     * Detached item views, one stack per adapter view type; clearRecycledViews creates stacks only
     * for types 0 to getViewTypeCount() - 1.
     */
    private final SparseArray<Stack<View>> mRecycledViews = new SparseArray<Stack<View>>();
    /**
     * Maps each attached item view to its adapter position; fillList uses it to tell which
     * positions already have views, and selection and highlight use it to find the selected child.
     */
    private final Map<View, Integer> mViewPositions = new HashMap<View, Integer>();

    /**
     * Set by the data observer and cleared in onLayout after refreshView has run.
     */
    private volatile boolean mDataChanged = false; // 是否数据改变
    private long keyEventTimestamp = 0;
    /**
     * Milliseconds for each smooth scroll; a negative value means it is not computed yet, and
     * smoothSlideTo computes it once from the first distance and then reuses it for every later
     * scroll.
     */
    private int scrollDuration = -1; // 滚动持续时间值
    /**
     * When true, moves jump at once through directSlideTo; it is set from the monitor after each
     * finished smooth scroll and cleared on any key-up.
     */
    private boolean isLowPerformance = false;

    private PerformanceMonitor monitor;

    /**
     * Sets the flag, posts a rebuild message and requests layout, so the rebuild runs on the
     * handler after the current call returns.
     */
    private final DataSetObserver mDataObserver = new DataSetObserver() {

        public void onChanged() {
            mDataChanged = true;
            mHandler.sendEmptyMessage(MSG_DATA_CHANGED_REFRESH_VIEW);
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            super.onInvalidated();
        }

    };

    private static final int MSG_SCROLL = 100;
    private static final int MSG_REFRESH_VIEW = 101;
    private static final int MSG_DATA_CHANGED_REFRESH_VIEW = 102;

    /**
     * Built with the no-argument Handler constructor, so scroll steps and rebuilds run one after
     * another on the creating thread's Looper.
     */
    private final Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SCROLL:
                    handleScroll();
                    break;
                case MSG_REFRESH_VIEW:
                    refreshView();
                    break;
                case MSG_DATA_CHANGED_REFRESH_VIEW:
                    handleDataChangedRefreshViews();
                    break;
            }

            super.handleMessage(msg);
        }

    };

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without an exact height the view takes item height plus vertical padding on both sides,
        // e.g. 50 + 500 + 50 = 600 px before scaling.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                    mContentPaddingVertical * 2 + mItemHeight,
                    MeasureSpec.EXACTLY);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Refreshes once per data change, after the base layout has settled the size that
        // visibility depends on.
        if (mDataChanged) {
            // 数据改变后需要进行重新计算绘制
            refreshView();
            mDataChanged = false;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Centers item 0 in the view, e.g. width 1920 and item width 250 give padding 835; left
        // gravity keeps the padding from attributes.
        if (mGravity == GRAVITY_CENTER && w > 0) {
            // 居中：左右缩进为(w - mItemWidth) / 2
            mContentPaddingHorizontal = (w - mItemWidth) / 2;
        }
        // The visible window depends on getWidth, so children are removed and filled again after
        // any size change.
        refreshView();
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // A null adapter is ignored and the previous adapter stays in place.
        if (null != adapter) {
            if (null != mAdapter) {
                mAdapter.unregisterDataSetObserver(mDataObserver);
            }
            // The old children are removed while the old adapter and its stacks are still in
            // place, so they go into the stacks for their own view type before those are cleared.
            resetPickerView();
            mAdapter = adapter;
            mAdapter.registerDataSetObserver(mDataObserver);
            // Selection resets to the first item, stacks are rebuilt for the new adapter's view
            // types, and onChanged is called directly so a new adapter takes the same rebuild path
            // as a data change.
            mCurrentSelectedPosition = 0;
            clearRecycledViews();
            mDataObserver.onChanged();
        }
    }

    /**
     * 设置当前选中项，并让对应的子View获取焦点
     */
    @Override
    public void setSelection(int position) {
        // Focus is requested only if a child for that position is attached; otherwise the position
        // is only stored, and handleDataChangedRefreshViews calls this again after filling.
        mCurrentSelectedPosition = position;
        for (Map.Entry<View, Integer> entry : mViewPositions.entrySet()) {
            if (entry.getValue() == mCurrentSelectedPosition) {
                entry.getKey().requestFocus();
                break;
            }
        }
    }

    @Override
    public int getSelectedItemPosition() {
        return mCurrentSelectedPosition;
    }

    @Override
    public int getCount() {
        return mAdapter != null ? mAdapter.getCount() : 0;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Skipped events return true, so they are consumed and never reach children.
        boolean returnValue = true;
        if (!shouldSkipKeyEvent(event)) {
            if (consumeKeyEvent(event)) {
                playSoundEffect(SoundEffectConstants.CLICK);
            } else {
                returnValue = super.dispatchKeyEvent(event);
            }
        }
        return returnValue;
    }

    private boolean shouldSkipKeyEvent(KeyEvent event) {
        boolean skip = true;
        // While a scroll is running, every key event is skipped, not only DPAD ones.
        if (mScroller.isFinished()) {
            final boolean actionDown = event.getAction() == KeyEvent.ACTION_DOWN;
            final boolean directionEvent = (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT)
                    || (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT);
            if (actionDown && directionEvent) {
                // 防止在很短的时间内进入多次
                final long currentTime = System.currentTimeMillis();
                // E.g. presses at 1000 ms and 1150 ms: the gap of 150 is under 200, so the second
                // is skipped and the timestamp stays 1000.
                if (currentTime - keyEventTimestamp < KEY_EVENT_INTERVAL) {
                    return skip;
                }
                keyEventTimestamp = currentTime;
            }
            skip = false;
        }
        return skip;
    }

    private boolean consumeKeyEvent(KeyEvent event) {
        boolean returnValue = false;
        final int keyCode = event.getKeyCode();
        final int action = event.getAction();
        if (action == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                // Left lowers scrollX and selects the previous item; the method names describe the
                // content moving right, not the key.
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    onScrollRight();
                    returnValue = true;
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    onScrollLeft();
                    returnValue = true;
                    break;
                default:
                    break;
            }
        } else if (action == KeyEvent.ACTION_UP) {
            // Releasing a key turns instant mode off, so the next press after a release animates
            // again.
            isLowPerformance = false;
        }
        return returnValue;
    }

    private void onScrollLeft() {
        // scrollRight，当前所需滑动的距离为（当前的滚动位置+单位移动的距离）
        int toX = getScrollX() + mItemAndSpacWidth;
        // E.g. scrollX 270 with 270 px slots targets 540; the target is clamped to mMaxScrollX,
        // while the selection stops at the last item on its own.
        onScroll(toX);
        selectNextItem();
    }

    private void onScrollRight() {
        // scrollLeft，当前所需滑动的距离为（当前的滚动位置-单位移动的距离）
        int toX = getScrollX() - mItemAndSpacWidth;
        onScroll(toX);
        selectPrevItem();
    }

    private void onScroll(int x) {
        // The step counter restarts for every move, so the low-performance check reflects only
        // this scroll.
        monitor.initMonitor();
        if (isLowPerformance) {
            directSlideTo(x);
        } else {
            smoothSlideTo(x);
        }
    }

    private void init(Context context, AttributeSet attrs) {
        initFromAttributes(context, attrs);
        // Must follow initFromAttributes because the slot width uses the scaled item width and
        // spacing.
        initAttributes();
        mScroller = new Scroller(context, new AccelerateDecelerateInterpolator());
        selecterView = new TextView(context);
        selecterView.setBackgroundResource(selecterBackgroundId);
        monitor = new PerformanceMonitor();
    }

    private void initFromAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.PickerView);
        Resources resources = context.getResources();

        mContentPaddingHorizontal = a.getDimensionPixelSize(
                R.styleable.PickerView_PickerView_contentPaddingHorizontal,
                resources.getDimensionPixelSize(R.dimen.dimen_5dp));
        mContentPaddingVertical = a.getDimensionPixelSize(
                R.styleable.PickerView_PickerView_contentPaddingVertical,
                resources.getDimensionPixelSize(R.dimen.dimen_50dp));
        mItemWidth = a.getDimensionPixelSize(
                R.styleable.PickerView_PickerView_itemWidth,
                resources.getDimensionPixelSize(R.dimen.dimen_250dp));
        mItemHeight = a.getDimensionPixelSize(
                R.styleable.PickerView_PickerView_itemHeight,
                resources.getDimensionPixelSize(R.dimen.dimen_500dp));
        mItemHorizontalSpacing = a
                .getDimensionPixelSize(
                        R.styleable.PickerView_PickerView_itemHorizontalSpacing,
                        resources.getDimensionPixelSize(R.dimen.dimen_20dp));
        mScrollSpeed = a.getDimensionPixelSize(
                R.styleable.PickerView_PickerView_scrollSpeed,
                resources.getDimensionPixelSize(R.dimen.dimen_1100dp));
        selecterBackgroundId = a.getResourceId(
                R.styleable.PickerView_PickerView_selecterBackgroundId,
                R.drawable.focus_poster_highlight_icon);
        mGravity = a.getInt(R.styleable.PickerView_PickerView_gravity,
                GRAVITY_LEFT);
        a.recycle();

        // Checked after the array is recycled; any gravity besides the two constants stops
        // construction.
        if (mGravity != GRAVITY_CENTER && mGravity != GRAVITY_LEFT)
            throw new RuntimeException(
                    "mGravity can only be GRAVITY_CENTER or GRAVITY_LEFT");

        // Scaling applies to attribute and default values alike; scroll speed is scaled as a width
        // because it is horizontal pixels per second.
        ScaleCalculator s = ScaleCalculator.getInstance();
        mContentPaddingHorizontal = s.scaleWidth(mContentPaddingHorizontal);
        mContentPaddingVertical = s.scaleHeight(mContentPaddingVertical);
        mItemWidth = s.scaleWidth(mItemWidth);
        mItemHeight = s.scaleHeight(mItemHeight);
        mItemHorizontalSpacing = s.scaleWidth(mItemHorizontalSpacing);
        mScrollSpeed = s.scaleWidth(mScrollSpeed);

    }

    private void initAttributes() {
        mItemAndSpacWidth = mItemWidth + mItemHorizontalSpacing;
    }

    private void scrollToX(int sx) {
        scrollTo(sx, getScrollY());
    }

    private void resetPickerView() {
        // Scroll goes to 0 and the scroller stops, and pending MSG_SCROLL messages are dropped so
        // no stale step moves the new content before children are removed.
        scrollToX(0);
        mScroller.forceFinished(true);
        mHandler.removeMessages(MSG_SCROLL);
        removeAndRecycleAllViews();
    }

    private void refreshView() {
        // Removal runs first so the freed views are already in the stacks when fillList asks the
        // adapter for views.
        removeUnVisibleItems();
        fillList();
    }

    private void handleScroll() {
        // computeScrollOffset advances the scroller to the current time and returns false once it
        // has finished.
        if (mScroller.computeScrollOffset()) {
            monitor.calculate();
            int newX = mScroller.getCurrX();
            // scrollTo is skipped when the position has not changed, but the highlight is still
            // laid out again.
            if (newX != preScrollX) {
                preScrollX = newX;
                scrollToX(newX);
            }
            refreshSelecterView(newX);
        }

        // Each unfinished step posts the next one; once finished, the low-performance decision is
        // taken and the refresh is posted, not run inline.
        if (mScroller.isFinished()) {
            isLowPerformance = monitor.isLowPerformance();
            sendMessageToRefreshViews();
        } else {
            mHandler.sendEmptyMessage(MSG_SCROLL);
        }
    }

    private void handleDataChangedRefreshViews() {
        refreshView();
        setSelection(mCurrentSelectedPosition);
        // mAdapter is set here because the observer is registered only on a non-null adapter,
        // after it is assigned.
        if (mAdapter.isEmpty()) {
            mMaxScrollX = 0;
            removeViewInLayout(selecterView);
        } else {
            // E.g. 10 items with 270 px slots allow scrolling up to 2430.
            mMaxScrollX = (mAdapter.getCount() - 1) * mItemAndSpacWidth;
            makeAndShowSelecterView();
        }
    }

    private void makeAndShowSelecterView() {

        // The highlight is built from the selected child's bounds, so it must run after
        // refreshView has attached that child.
        initSelecterRect();

        ViewGroup.LayoutParams lp = selecterView.getLayoutParams();
        int widthW = selecterRect.width();
        int heightH = selecterRect.height();
        if (lp != null) {
            lp.width = widthW;
            lp.height = heightH;
        } else {
            lp = new ViewGroup.LayoutParams(widthW, heightH);
            selecterView.setLayoutParams(lp);
        }
        // The frame is added once at child index 0; later calls only resize and measure it again.
        if (selecterView.getParent() == null) {
            addViewInLayout(selecterView, 0, lp);
        }

        selecterView.measure(
                MeasureSpec.makeMeasureSpec(widthW, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(heightH, MeasureSpec.EXACTLY));

        refreshSelecterView(getScrollX());
    }

    private void initSelecterRect() {
        float scale = 1.0f;
        // If no attached child has the selected position, the rect keeps its previous value and
        // the scale stays 1.
        for (Map.Entry<View, Integer> entry : mViewPositions.entrySet()) {
            if (entry.getValue() == mCurrentSelectedPosition) {
                View view = entry.getKey();
                scale = view.getScaleX();
                selecterRect.set(view.getLeft() - getScrollX(), view.getTop(),
                        view.getRight() - getScrollX(), view.getBottom());
                break;
            }
        }
        scaleRect(selecterRect, scale);
    }

    private void scaleRect(Rect rect, float scale) {
        int widthFactor = SELECTER_VIEW_WIDTH_FACTOR;
        int heightFactor = SELECTER_VIEW_WIDTH_FACTOR;
        // E.g. width 250 at scale 1.1: (275 - 250) / 2 + 32 = 44.5, truncated to 44 px on each
        // side.
        widthFactor = (int) (((rect.width() * scale) - rect.width()) / 2 + widthFactor);
        heightFactor = (int) (((rect.height() * scale) - rect.height()) / 2 + heightFactor);
        rect.set(rect.left - widthFactor, rect.top - heightFactor, rect.right
                + widthFactor, rect.bottom + heightFactor);
    }

    private void refreshSelecterView(int scrollX) {
        // Adding scrollX turns the stored bounds back into content coordinates, which places the
        // frame at the same screen spot at any scroll.
        selecterView.layout(selecterRect.left + scrollX, selecterRect.top,
                selecterRect.right + scrollX, selecterRect.bottom);
        // Moves the frame to the end of the child list so it is drawn above the items.
        selecterView.bringToFront();
    }

    private void addRightView() {
        if (!isItemVisiable(0)) {
            removeViewInLayout(mViewP.get(left));
            left++;
        }
        int rightItemPosition = mAdapter.getCount() - 1;
        if (right >= rightItemPosition) {
            right = rightItemPosition;
        } else {
            right++;
        }
        int x = getItemLeftOfIndex(right);
        makeAndAddView(x, mContentPaddingVertical, right);
    }

    private void fillList() {
        if (mAdapter != null) {
            // Scans every adapter position, and containsValue is a linear search too, so the cost
            // grows with count times attached views.
            int itemPosition = 0, x = 0;
            int count = mAdapter.getCount();
            while (itemPosition < count) {
                if (!mViewPositions.containsValue(itemPosition)) {
                    if (isItemVisiable(itemPosition)) {
                        x = getItemLeftOfIndex(itemPosition);
                        makeAndAddView(x, mContentPaddingVertical, itemPosition);
                    }
                }
                itemPosition++;
            }
        }
    }

    private boolean isItemVisiable(int itemPosition) {
        int itemLeft = getItemLeftOfIndex(itemPosition);
        int itemRight = itemLeft + mItemWidth;
        return isItemVisiable(itemLeft, itemRight);
    }

    private boolean isItemVisiable(int itemLeft, int itemRight) {
        // E.g. width 1920, scrollX 540 and 270 px slots give a window from 270 to 2730.
        int screenLeftBoundary = getScrollX();
        int screenRightBoundray = screenLeftBoundary + getWidth();

        int gridViewLeftBoundary;
        int gridViewRightBoundary;
        gridViewLeftBoundary = screenLeftBoundary - mItemAndSpacWidth;
        gridViewRightBoundary = screenRightBoundray + mItemAndSpacWidth;

        // An item counts as visible if it overlaps the window; an item whose edge only touches a
        // boundary does not.
        return !(itemRight <= gridViewLeftBoundary || itemLeft >= gridViewRightBoundary);
    }

    private void makeAndAddView(int x, int y, int position) {

        mLogger.d("makeAndAddView: x = " + x + ", y = " + y + ", position = " + position + " ViewGroup width = " + getWidth() + " ViewGroup height = " + getHeight());
        // May be null when the stack for this view type is empty, in which case the adapter must
        // inflate a new view.
        View oldView = popViewFromRecycledViews(position);
        View newView = mAdapter.getView(position, oldView, this);

        ViewGroup.LayoutParams lp = newView.getLayoutParams();
        if (lp != null) {
            lp.width = mItemWidth;
            lp.height = mItemHeight;
        } else {
            lp = new ViewGroup.LayoutParams(mItemWidth, mItemHeight);
            newView.setLayoutParams(lp);
        }
        // Items are appended after the highlight at index 0; the highlight is brought to front
        // later.
        addViewInLayout(newView, getChildCount(), lp);
        mViewPositions.put(newView, position);

        newView.measure(MeasureSpec.makeMeasureSpec(mItemWidth,
                        MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(mItemHeight, MeasureSpec.EXACTLY));
        // x is in scrolled content coordinates and y is the vertical padding, so items are laid
        // out at their final slot and scrolling moves them.
        newView.layout(x, y, x + lp.width, y + lp.height);
    }

    private View popViewFromRecycledViews(int position) {
        int itemViewType = mAdapter.getItemViewType(position);
        Stack<View> recycledViews = mRecycledViews.get(itemViewType);
        // Stacks hand back the most recently recycled view first.
        return recycledViews != null && recycledViews.size() > 0 ? recycledViews
                .pop() : null;
    }

    private void directSlideTo(int x) {
        // Clamps, jumps, places the highlight and recycles and fills children in one pass, with no
        // handler steps.
        x = getValidScrollX(x);
        scrollToX(x);
        refreshSelecterView(x);
        refreshView();
    }

    /**
     * 平滑移动
     */
    private void smoothSlideTo(int toX) {
        smoothSlideTo(getScrollX(), toX);
    }

    private void smoothSlideTo(int mFromX, int mToX) {
        mToX = getValidScrollX(mToX);

        if (mFromX != mToX) {
            int mDistanceX = mToX - mFromX;
            if (scrollDuration < 0) {
                // E.g. 270 px at 1100 px/s: 270 / 1100 * 1000 = 245 ms.
                scrollDuration = (int) ((1.0f * Math.abs(mDistanceX) / mScrollSpeed) * 1000);
            }
            // Starts the scroller and posts the first MSG_SCROLL; the target is clamped, and no
            // scroll starts when it equals the start.
            mScroller.startScroll(mFromX, 0, mDistanceX, 0, scrollDuration);
            mHandler.sendEmptyMessage(MSG_SCROLL);
        }
    }

    private void removeUnVisibleItems() {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            // The highlight is skipped so a shifted frame is not removed as off-screen.
            if (child.equals(selecterView))
                continue;

            // 去除当前窗口以外的子View
            if (!isItemVisiable(child.getLeft(), child.getRight())) {
                // Works from the child's laid-out bounds, which are in content coordinates like
                // the window.
                removeAdapterChild(child);
            }
        }
    }

    private void removeAdapterChild(View child) {
        mLogger.d("remove item at "
                + String.valueOf(mViewPositions.get(child)));
        child.clearAnimation();
        // The view leaves its parent before it is pushed, so a reused view has no parent when
        // getView returns it.
        removeViewInLayout(child);
        Integer position = mViewPositions.remove(child);
        if (position == null) {
            // 非数据项的子View（如选择框）不回收
            return;
        }
        int itemViewType = mAdapter.getItemViewType(position);
        Stack<View> recycledViews = mRecycledViews.get(itemViewType);
        recycledViews.push(child);
    }

    private int getItemLeftOfIndex(int index) {
        // E.g. index 3 with 270 px slots and padding 5: 3 * 270 + 5 = 815.
        return index * mItemAndSpacWidth + mContentPaddingHorizontal;
    }

    private void sendMessageToRefreshViews() {
        // Posted so the refresh runs as its own message after the current scroll step returns.
        mHandler.sendEmptyMessage(MSG_REFRESH_VIEW);
    }

    private void removeAndRecycleAllViews() {
        // Iterates backward because each removal shifts the indices of later children.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            removeAdapterChild(child);
        }
    }

    private void clearRecycledViews() {
        // Old stacks and any views in them are discarded; the new adapter's types start with empty
        // stacks.
        mRecycledViews.clear();
        for (int i = 0; i < mAdapter.getViewTypeCount(); i++) {
            mRecycledViews.put(i, new Stack<View>());
        }
    }

    private void selectNextItem() {
        // max with 0 keeps an empty adapter at position 0 instead of -1.
        int rightItemPosition = Math.max(getCount() - 1, 0);
        if (mCurrentSelectedPosition >= rightItemPosition)
            mCurrentSelectedPosition = rightItemPosition;
        else
            mCurrentSelectedPosition++;
        // setSelection moves focus to the new child if one is attached.
        setSelection(mCurrentSelectedPosition);
    }

    private void selectPrevItem() {
        if (mCurrentSelectedPosition <= 0)
            mCurrentSelectedPosition = 0;
        else
            mCurrentSelectedPosition--;
        setSelection(mCurrentSelectedPosition);
    }

    private int getValidScrollX(int x) {
        // E.g. mMaxScrollX 1080 clamps 1350 to 1080, and -270 becomes 0.
        if (x > mMaxScrollX)
            x = mMaxScrollX;
        if (x < 0)
            x = 0;
        return x;
    }

    /**
     * Counts handleScroll steps that advanced the scroller during one move; initMonitor resets it
     * when a move starts, and the count is read once the scroller finishes.
     */
    private class PerformanceMonitor {

        private int scrollCount = 0;

        public void initMonitor() {
            scrollCount = 0;
        }

        public void calculate() {
            scrollCount++;
        }

        public boolean isLowPerformance() {
            // Fewer than 4 steps means the animation ran only a few frames, so later moves jump
            // directly.
            return scrollCount < 4;
        }

    }

    int left = 0, right = 0;
    private final SparseArray<View> mViewP = new SparseArray<View>();
    /**
     * Last scrollX applied by handleScroll, compared to skip redundant scrollTo calls.
     */
    private int preScrollX;
}
