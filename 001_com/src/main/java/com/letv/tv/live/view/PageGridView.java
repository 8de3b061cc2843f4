/*
 * Lays adapter items out as horizontally scrolling pages of a fixed rows-by-columns grid, building
 * only the item views near the visible area and recycling the rest into per-type stacks. Setters,
 * adapter data changes, size changes and the end of each slide all lead to checkViews, mostly
 * through a main-thread Handler; checkViews drops children more than a page outside the viewport,
 * and fillList creates views for cells that overlap it, placing each at absolute coordinates in
 * scroll space. Slides are driven by a Scroller that the Handler polls with repeated MSG_SCROLL
 * messages. Focus changes inside the grid, key paging and horizontal swipes all turn into page
 * moves or slides. An optional header view fills the whole first page and shifts every item one
 * page to the right.
 */
package com.letv.tv.live.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import com.letv.core.R;
import com.letv.core.activity.ContentPageInterface;
import com.letv.core.log.Logger;
import com.letv.core.scaleview.ScaleCalculator;
import com.letv.core.utils.FocusViewUtil;
import com.letv.core.view.AbsFocusView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

public class PageGridView extends AdapterView<ListAdapter> implements ViewTreeObserver.OnGlobalFocusChangeListener {

    // ============================ Constant ============================
    private static final int MSG_SCROLL = 0; // 滑动
    /**
     * Handler message codes: MSG_CHECK_VIEW runs checkViews, MSG_DATA_CHANGED drops queued checks
     * and reloads every view, and MSG_SCROLL polls the Scroller.
     */
    private static final int MSG_CHECK_VIEW = 1; // 设置item
    private static final int MSG_DATA_CHANGED = 2; // 数据变化
    /**
     * Refills views only if no slide is running when the message is handled; otherwise the message
     * is dropped and the check sent at the end of the slide does the refill.
     */
    private static final int MSG_CHECK_VIEW_WHEN_SCROLL_OVER = 3;
    // ============================ Inner Class ===========================

    /**
     * 各种view的填充模式
     *
     */
    public enum FillViewMode {
        // 预加载相邻页
        DEFAULT,
        // 初次加载时，只加载第一页；其他时候默认加载
        QUIICKLY_INIT,
        // 不预加载，只加载当前页
        NO_PRELOAD;
    }

    /**
     * Receives the current page index and the total page count, header page included: when a slide
     * ends, when moveToPage jumps without sliding, when a non-empty adapter is set and when
     * setSelection is forced.
     */
    public interface IListener {
        void onPageSelected(int pageIndex, int allPageNum);
    }

    // ============================ Constant ===========================
    public static final int ORIENTATION_VERTICAL = 1;
    /**
     * Orientation only changes the order in which items fill a page's cells; pages always run left
     * to right. Horizontal fills row by row, vertical column by column.
     */
    public static final int ORIENTATION_HORIZONTAL = 0;

    /**
     * GRAVITY_RIGHT is rejected by initFromAttributes, which throws for any gravity other than
     * center or left.
     */
    public static final int GRAVITY_CENTER = 0;
    public static final int GRAVITY_LEFT = 1;
    public static final int GRAVITY_RIGHT = 2;

    // ==================== Data =====================
    private FillViewMode mFillViewMode = FillViewMode.DEFAULT;
    /**
     * Set by fillList to true when it did not preload neighbour pages, so the scroll loop queues a
     * view check on each step to build cells as they slide into view.
     */
    private boolean mNeedCheckViewWhenSlide = false;

    /**
     * GridView中View对应的position <br>
     * 用于删除当前页中不可见的view
     */
    protected final Map<View, Integer> mViewPositions = new HashMap<View, Integer>();
    /**
     * 不同类型的View对应的缓存，used for recycling views
     */
    protected final SparseArray<Stack<View>> mMapRecycledViews = new SparseArray<Stack<View>>();
    /**
     * View type each built item view was made with, used when recycling it
     */
    private final Map<View, Integer> mViewTypes = new HashMap<View, Integer>();

    // ============================== Attribute ===============================
    /** The horizontal padding of the content area, in pixel */
    protected int mContentPaddingHorizontal;
    /** The vertical padding of the content area, in pixel */
    protected int mContentPaddingVertical;
    /**
     * When true, focus moves snap to whole pages and only children overlapping the current page
     * are offered as focus targets; when false, the view slides just far enough to show the
     * focused child and only fully visible children are offered.
     */
    protected boolean mLastPageGravitySameAsOthers;
    /** The width of each grid, in pixel */
    protected int mGridBlockWidth;
    /** The height of each grid, in pixel */
    protected int mGridBlockHeight;
    /** The max count of rows in the content area */
    protected int mGridRows;
    /** The max count of columns in the content area */
    protected int mGridColumns;
    /** The horizontal spacing between grids, in pixel */
    protected int mGridHorizontalSpacing;
    /** The vertical spacing of grids, in pixel */
    protected int mGridVertialSpacing;
    /** The horizontal spacing between pages, in pixel */
    protected int mPageHorizontalSpacing;
    /** The scroll speed when slide between pages, in pixel/s */
    private int mScrollSpeed;
    /** The total width of a page, in pixel */
    protected int mPageWidth;
    /** The total height of a page. in pixel */
    protected int mPageHeight;
    /** The width of a page plus the spacing between pages, in pixel */
    protected int mPageAndSpaceWidth;
    /**
     * Extra space the header view gets beyond the page on each side; the header is laid out
     * starting this far left of and above the content origin.
     */
    private int mHeaderMarginHorizontal;
    private int mHeaderMarginVertical;
    /**
     * Page alignment used when scrolling to a page and when judging the current page: center puts
     * the page in the middle of the view, left leaves one page gap at the left edge.
     */
    protected int mGravity;
    /** size of rows multiply columns */
    protected int mGridSize;
    /** The horizontal spacing between grids, add mGridBlockWidth, in pixel */
    protected int mGridBlockAndSpaceWidth;
    /** The vertical spacing between grids, add mGridBlockHeight, in pixel */
    protected int mGridBlockAndSpaceHeight;
    /**
     * Every check in this class tests only for ORIENTATION_HORIZONTAL, so any other value takes
     * the vertical formulas.
     */
    protected int mOrientation;

    // ==================== UI ======================
    protected ListAdapter mAdapter;
    /**
     * Focus highlight found through FocusViewUtil and cached once found; it is told to update on
     * every scroll change so it follows the moving items.
     */
    private AbsFocusView mFocusView;
    /** The headerView added in the first position */
    private View mHeaderView;
    /**
     * False from setAdapter until the next checkViews; while false, adapter change notifications
     * are ignored because the check already queued will read the new data.
     */
    private boolean mHasCheckedViews;

    // ==================== Data =====================
    protected Integer mFocusPosition;
    /** 头部视图是否已加入布局 */
    private boolean mHasAddedHeaderView;
    /** 当data set发生变化的时候，需要保持焦点 */
    private Integer mSelectionAfterDatasetChanged;
    /**
     * Id of the view inside the header that gets focus when paging back to the header page; zero
     * or a negative id focuses the header view itself.
     */
    private int mHeaderFocusId = 0;
    /**
     * True while checkViews adds and removes children, so focus changes caused by that work are
     * not treated as navigation in onGlobalFocusChanged.
     */
    private boolean mInLayoutProcess = false;

    // ==================== Scroll =====================
    protected Scroller mScroller;
    /**
     * Last position selected through setSelection or focus; -1 until then, and 0 when a focused
     * child has no recorded position.
     */
    protected int mSelectedPosition = -1;

    // ==================== Touch ======================
    private Integer mSelectionToSetWhenGetSize = null;
    /**
     * mLastMotionX is the x the current gesture is measured from, and mIsBeingDragged says whether
     * this view has taken over the gesture; mSelectionToSetWhenGetSize holds a selection requested
     * before the view had a size.
     */
    private int mTouchSlop;
    private float mLastMotionX = 0;
    private boolean mIsBeingDragged = false;

    // ==================== Listener =====================
    protected IListener mListener;

    // ============================ Constructor ============================

    public PageGridView(Context context, AttributeSet attrs) {
        // Both constructors run the same init, so attributes, derived sizes, the Scroller and the
        // focus listener are ready before any setter is called.
        super(context, attrs);
        init(context, attrs);
    }

    public PageGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }


    /**
     * Overrides block size and column count at run time, scaling the sizes as initFromAttributes
     * does and recomputing the derived sizes; children already placed keep their positions until
     * the next checkViews.
     */
    public void setGridAttrs(int gridWidth, int gridHeight, int columns) {
        ScaleCalculator scaleCalculator = ScaleCalculator.getInstance();
        mGridBlockWidth = scaleCalculator.scaleWidth(gridWidth);
        mGridBlockHeight = scaleCalculator.scaleHeight(gridHeight);
        mGridColumns = columns;
        InitAttrs();
    }

    // ============================ Private Method ============================
    private void InitAttrs() {
        // Derives page and cell sizes from the basic attributes and must rerun after any of them
        // changes. With 200 px blocks, 10 px spacing, 5 columns and a 60 px page gap, a page is
        // 200*5+10*4 = 1040 px wide and a page plus its gap is 1100 px.
        mGridBlockAndSpaceWidth = mGridBlockWidth + mGridHorizontalSpacing;
        mGridBlockAndSpaceHeight = mGridBlockHeight + mGridVertialSpacing;
        mGridSize = mGridRows * mGridColumns;
        mPageWidth = mGridBlockWidth * mGridColumns + mGridHorizontalSpacing * (mGridColumns - 1);
        mPageHeight = mGridBlockHeight * mGridRows + mGridVertialSpacing * (mGridRows - 1);
        mPageAndSpaceWidth = mPageWidth + mPageHorizontalSpacing;

    }

    /**
     * Reloads every item view after the adapter data changed, trying to keep focus on the same
     * position.
     */
    private void handleDataChanged() {
        boolean focusable = isFocusable();
        Integer originalFocusPosition = mFocusPosition;
        // A focus position still inside the new data is saved in mSelectionAfterDatasetChanged,
        // and the grid itself becomes focusable and takes focus, so focus has a place to stay
        // while the focused child is removed; makeAndAddView later hands focus to the rebuilt view
        // at that position.
        if (mAdapter != null && mFocusPosition != null && mFocusPosition < mAdapter.getCount()) {
            mSelectionAfterDatasetChanged = mFocusPosition;

            setFocusable(true);
            requestFocus();
        }
        removeAndRecycleAllViews();
        checkViews();

        // Restores the original focusability, then drops focus when there is nothing to keep it
        // on: no adapter, no items, or no focus position before the change.
        setFocusable(focusable);
        if (mAdapter == null || mAdapter.getCount() == 0 || originalFocusPosition == null) {
            clearFocus();
        }
    }

    /**
     * 当数据集合变化之后，必须调用这个方法，更新UI
     */
    public void notifyDataSetChanged(boolean needRemoveOldViews) {
        // true goes through the data observer, which reloads every view; false only fills in
        // missing cells, and only when no slide is running at the moment the message is handled.
        if (needRemoveOldViews) {
            mDataObserver.onChanged();
        } else {
            mHandler.sendEmptyMessage(MSG_CHECK_VIEW_WHEN_SCROLL_OVER);
        }
    }

    /**
     * Brings the children in line with the current scroll position: removes those more than a page
     * outside the viewport, creates missing ones, and raises the focused child so it draws above
     * its neighbours.
     */
    private void checkViews() {
        mLogger.d("checkViews");
        mHasCheckedViews = true;
        mInLayoutProcess = true;

        removeUnVisibleItems();
        fillList();

        // bringToFront only reorders the child list; items are placed by absolute coordinates, so
        // only drawing order changes.
        View itemForFocus = findFocus();
        if (itemForFocus != null) {
            itemForFocus.bringToFront();
        }
        mInLayoutProcess = false;
    }

    // ========================== Configure ==========================

    private void init(Context context, AttributeSet attrs) {
        // Order matters: InitAttrs uses the sizes read by initFromAttributes.
        initTouchMode();
        initFromAttributes(context, attrs);
        InitAttrs();
        // 初始化Scrollr
        mScroller = new Scroller(context, new AccelerateDecelerateInterpolator());
        bindListener();
    }

    /**
     * FOCUS_BEFORE_DESCENDANTS lets the grid itself take focus, which handleDataChanged relies on;
     * the touch slop is how far a finger must move before a swipe counts.
     */
    private void initTouchMode() {
        setFocusable(true);
        setDescendantFocusability(FOCUS_BEFORE_DESCENDANTS);
        setWillNotDraw(false);
        final ViewConfiguration configuration = ViewConfiguration.get(getContext());
        mTouchSlop = configuration.getScaledTouchSlop();
    }

    private void bindListener() {
        // Removing first keeps the listener registered only once, since both init and
        // onAttachedToWindow call this.
        unbindListener();
        getViewTreeObserver().addOnGlobalFocusChangeListener(this);
    }

    private void unbindListener() {
        getViewTreeObserver().removeOnGlobalFocusChangeListener(this);
    }

    /**
     * Reads sizes from XML attributes with dimension resources as defaults, then scales every
     * pixel size with ScaleCalculator; row and column counts are not scaled. The header margins
     * default to the raw vertical content padding and are scaled afterwards like the rest.
     */
    protected void initFromAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PageGridView);
        Resources res = context.getResources();
        ScaleCalculator scaleCalculator = ScaleCalculator.getInstance();

        mContentPaddingHorizontal = a.getDimensionPixelSize(R.styleable.PageGridView_PageGridView_contentPaddingHorizontal,
                res.getDimensionPixelSize(com.letv.tv.live.R.dimen.dimen_60dp));
        mContentPaddingVertical = a.getDimensionPixelSize(R.styleable.PageGridView_PageGridView_contentPaddingVertical,
                res.getDimensionPixelSize(com.letv.tv.live.R.dimen.dimen_13dp));
        mGridBlockWidth = a.getDimensionPixelSize(R.styleable.PageGridView_PageGridView_gridBlockWidth,
                res.getDimensionPixelSize(com.letv.tv.live.R.dimen.dimen_200dp));
        mGridBlockHeight = a.getDimensionPixelSize(R.styleable.PageGridView_PageGridView_gridBlockHeight,
                res.getDimensionPixelSize(com.letv.tv.live.R.dimen.dimen_150dp));
        mGridColumns = a.getInteger(R.styleable.PageGridView_PageGridView_gridColumns, 5);
        mGridRows = a.getInteger(R.styleable.PageGridView_PageGridView_gridRows, 3);
        mGridHorizontalSpacing = a.getDimensionPixelSize(R.styleable.PageGridView_PageGridView_gridHorizontalSpacing,
                res.getDimensionPixelSize(com.letv.tv.live.R.dimen.dimen_10dp));
        mGridVertialSpacing = a.getDimensionPixelSize(R.styleable.PageGridView_PageGridView_gridVerticalSpacing,
                res.getDimensionPixelSize(com.letv.tv.live.R.dimen.dimen_10dp));
        mPageHorizontalSpacing = a.getDimensionPixelSize(R.styleable.PageGridView_PageGridView_pageHorizontalSpacing,
                res.getDimensionPixelSize(com.letv.tv.live.R.dimen.dimen_60dp));
        mScrollSpeed = a.getDimensionPixelSize(R.styleable.PageGridView_PageGridView_scrollSpeed,
                res.getDimensionPixelSize(com.letv.tv.live.R.dimen.dimen_2100dp));
        mOrientation = a.getInt(R.styleable.PageGridView_PageGridView_orientation, ORIENTATION_HORIZONTAL);

        mHeaderMarginHorizontal =
                a.getDimensionPixelSize(R.styleable.PageGridView_PageGridView_headerMarginHorizontal, mContentPaddingVertical);
        mHeaderMarginVertical =
                a.getDimensionPixelSize(R.styleable.PageGridView_PageGridView_headerMarginVertical, mContentPaddingVertical);
        mGravity = a.getInt(R.styleable.PageGridView_PageGridView_gravity, GRAVITY_CENTER);
        mLastPageGravitySameAsOthers = a.getBoolean(R.styleable.PageGridView_PageGridView_lastPageGravitySameAsOthers, true);
        // Any gravity other than center or left, including GRAVITY_RIGHT, fails construction with
        // a RuntimeException.
        if (mGravity != GRAVITY_CENTER && mGravity != GRAVITY_LEFT) {
            throw new RuntimeException("mGravity can only be GRAVITY_CENTER or GRAVITY_LEFT");
        }
        a.recycle();

        // Widths are scaled with scaleWidth and heights with scaleHeight; the scroll speed, in
        // pixels per second, is scaled as a width.
        mContentPaddingHorizontal = scaleCalculator.scaleWidth(mContentPaddingHorizontal);
        mContentPaddingVertical = scaleCalculator.scaleHeight(mContentPaddingVertical);
        mGridBlockWidth = scaleCalculator.scaleWidth(mGridBlockWidth);
        mGridBlockHeight = scaleCalculator.scaleHeight(mGridBlockHeight);
        mGridHorizontalSpacing = scaleCalculator.scaleWidth(mGridHorizontalSpacing);
        mGridVertialSpacing = scaleCalculator.scaleHeight(mGridVertialSpacing);

        mPageHorizontalSpacing = scaleCalculator.scaleWidth(mPageHorizontalSpacing);
        mScrollSpeed = scaleCalculator.scaleWidth(mScrollSpeed);
        mHeaderMarginHorizontal = scaleCalculator.scaleWidth(mHeaderMarginHorizontal);
        mHeaderMarginVertical = scaleCalculator.scaleHeight(mHeaderMarginVertical);
    }

    // ========================== Public Method ==========================
    public void setOrientation(int orientation) {
        // A new orientation puts items into different cells, so every child is recycled, the
        // scroll returns to 0 and a refill is queued.
        if (mOrientation != orientation) {
            mOrientation = orientation;
            reset();
            sendMessageToCheckViews();
        }
    }

    public int getOrientation() {
        return mOrientation;
    }

    public int getGridRows() {
        return mGridRows;
    }

    public int getGridColumns() {
        return mGridColumns;
    }

    /**
     * Defers the fill to a later main-thread message instead of running it inside the caller.
     */
    private void sendMessageToCheckViews() {
        mHandler.sendEmptyMessage(MSG_CHECK_VIEW);
    }

    /**
     * 设置adapter，需要调用这个方法，才会更新UI
     *
     * @param adapter
     */
    @Override
    public void setAdapter(ListAdapter adapter) {
        // Moves the data observer from the old adapter to the new one, so only the current
        // adapter's changes reach this grid.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataObserver);
        }
        // Starts from a clean state: scroll 0, no children, fresh recycle stacks for the new
        // adapter's view types, and a queued check that builds the first views.
        reset();
        clearRecycledViews();
        mHasCheckedViews = false;
        sendMessageToCheckViews();

        // Reports page 0 at once for a non-empty adapter, although the views are only built when
        // the queued check runs.
        if (mListener != null && adapter != null && adapter.getCount() > 0) {
            mListener.onPageSelected(0, getPageCount());
        }
    }

    /**
     * Rebinds each built child to its position by passing it to the adapter as the convert view;
     * the view the adapter returns is not added, so only changes made to the passed view appear.
     */
    public void updateViews() {
        if (mAdapter != null) {
            for (Map.Entry<View, Integer> entery : mViewPositions.entrySet()) {
                if (entery.getKey() != null && entery.getValue() != null)
                    mAdapter.getView(entery.getValue(), entery.getKey(), PageGridView.this);
            }
        }
    }

    /**
     * 设置各种的填充模式
     *
     * @param preloadMode
     */
    public void setFillViewMode(FillViewMode preloadMode) {
        mFillViewMode = preloadMode;
    }

    /**
     * Creates one empty stack for each view type from 0 to getViewTypeCount()-1; removeChild drops
     * views whose type has no stack. With no adapter, no stacks exist.
     */
    private void clearRecycledViews() {
        mMapRecycledViews.clear();
        for (int i = 0; mAdapter != null && i < mAdapter.getViewTypeCount(); i++) {
            mMapRecycledViews.put(i, new Stack<View>());
        }
    }

    /**
     * 判断某个View是否在可见区域
     *
     * @param view
     * @return
     */
    protected boolean isViewWholeVisible(View view) {
        // Compares only the horizontal extent against the window from scrollX to scrollX plus the
        // width.
        return (view.getLeft() >= getScrollX())
                && (view.getRight() <= getScrollX() + getWidth());
    }

    /**
     * 滑动到对应的View处
     *
     * @param view
     */
    protected void slideToShowView(View view) {
        // Picks a scroll target that shows the view inside a page-wide window centred in the view.
        // A view cut off on the left is placed so its right edge ends that window, never scrolling
        // below 0; one cut off on the right is placed so its left edge starts it. A view cut off
        // on neither side gets target 0.
        int targetX = 0;
        if (view.getLeft() < getScrollX()) {
            targetX = view.getRight() - mPageWidth
                    - (getWidth() - mPageWidth) / 2;
            if (targetX < 0) {
                targetX = 0;
            }
        } else if (view.getRight() > getScrollX() + getWidth()) {
            targetX = view.getLeft() - (getWidth() - mPageWidth) / 2;

            int count = mAdapter != null ? mAdapter.getCount() : 0;

            // The right-hand target is capped at the end of the content: both side paddings plus
            // every page and gap, less the gap after the last page and less the empty columns of a
            // partly filled last page.
            int pageCount = getPageCount();
            // 内容总宽度
            int scrollWidth = mContentPaddingHorizontal * 2 + mPageAndSpaceWidth * pageCount
                    - mPageHorizontalSpacing;

            int lastPageColumns;
            if (mOrientation == ORIENTATION_HORIZONTAL) {
                // Horizontal fill: a last page with at least one full row uses every column,
                // otherwise as many columns as it has items. Vertical fill: one column for each
                // started group of mGridRows items.
                int lastPageItemCount = count % mGridSize;
                // 末尾页的列数
                lastPageColumns = lastPageItemCount >= mGridColumns ? mGridColumns
                        : lastPageItemCount;
            } else {
                // 末尾页的列数
                int lastPageItemCount = count % mGridSize;
                lastPageColumns = (lastPageItemCount / mGridRows)
                        + (((lastPageItemCount % mGridRows == 0)) ? 0 : 1);
            }
            // For 5x3 pages, 200 px blocks, 10 px spacing, 60 px padding and gap, 31 items and a
            // 1280 px view: 3 pages give 120+3300-60 = 3360, the last page holds 1 item so 4
            // columns of 210 come off, leaving 2520, and the cap is 2520-1280 = 1240. A full last
            // page gives 0 columns and nothing is subtracted.
            if (lastPageColumns > 0) {
                scrollWidth -= (mGridColumns - lastPageColumns)
                        * mGridBlockAndSpaceWidth;
            }

            int maxScrollX = scrollWidth - getWidth();

            if (targetX > maxScrollX) {
                targetX = maxScrollX;
            }
        }
        slideTo(targetX);
    }

    /**
     * 重置当前对象的所有数据
     */
    private void reset() {
        // Jumps to scroll 0, stops any slide and its pending poll message, and recycles every
        // child, header included.
        scrollTo(0);
        mScroller.forceFinished(true);
        mHandler.removeMessages(MSG_SCROLL);
        removeAndRecycleAllViews();
    }

    private void scrollTo(int x) {
        scrollTo(x, getScrollY());
    }

    /**
     * Walks backwards because each removal shifts the later children down.
     */
    private void removeAndRecycleAllViews() {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View view = getChildAt(i);
            mLogger.d("remove item at " + mViewPositions.get(view));
            removeChild(view);
        }
    }

    /**
     * Forgetting the position and type means fillList builds that position again when it comes
     * back into range.
     */
    protected void removeChild(View view) {
        // The header is never recycled. An item view goes onto the stack for the view type it was
        // built with, when a stack for that type exists.
        if (view != mHeaderView) {
            view.clearAnimation();
            removeViewInLayout(view);
            mViewPositions.remove(view);
            Integer viewType = mViewTypes.remove(view);
            Stack<View> viewStack = viewType != null ? mMapRecycledViews.get(viewType) : null;
            if (viewStack != null) {
                viewStack.push(view);
            }
        } else {
            removeHeaderView();
        }
    }

    /**
     * 滑动到指定位置
     *
     * @param targetScrollX
     */
    public void slideTo(int targetScrollX) {
        mLogger.d("slideTo: " + targetScrollX);
        slide(getScrollX(), targetScrollX);
    }

    /**
     * 从一个位置滑到另一个位置
     *
     * @param startX
     * @param endX
     */
    private void slide(int startX, int endX) {

        // Equal start and end do nothing, so neither a poll message nor an end-of-slide page
        // callback is sent.
        if (startX != endX) {
            int dx = endX - startX;
            // Duration is distance over mScrollSpeed in pixels per second: 1100 px at 2100 px/s
            // gives 523 ms.
            int scrollTime = (int) (((float) Math.abs(dx) / (float) mScrollSpeed) * 1000);
            // Any running slide is stopped first, so the new one starts from the given x instead
            // of competing with the old poll loop.
            stopScroll();
            mScroller.startScroll(startX, 0, dx, 0, scrollTime);
            mHandler.sendEmptyMessage(MSG_SCROLL);
        }
    }

    private void stopScroll() {
        mScroller.forceFinished(true);
        mHandler.removeMessages(MSG_SCROLL);
    }

    /**
     * Keeps the focus highlight in step with the moving items on every scroll change, looking up
     * the highlight view if it is not cached yet.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        mLogger.d("onScrollChanged");
        super.onScrollChanged(l, t, oldl, oldt);
        if (mFocusView != null) {
            mFocusView.updateFocus();
        } else {
            mFocusView = FocusViewUtil.findFocusViewOfContainer(PageGridView.this);
            if (mFocusView != null)
                mFocusView.updateFocus();
        }
    }

    /**
     * Children are measured and placed when they are added, at absolute positions in scroll space,
     * so a layout pass leaves them untouched.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        mLogger.d("onLayout");
    }

    private boolean isInLayoutProcess() {
        return mInLayoutProcess;
    }

    /**
     * Only the horizontal scroll changes; onScrollChanged follows when the value differs.
     */
    private void setNewXValue(int targetScrollX) {
        scrollTo(targetScrollX);
    }

    /**
     * Keeps a band of one page plus gap on each side of the viewport and removes only children
     * lying entirely outside it. With scrollX 1040, width 1280 and 1100 px per page, the band runs
     * from -60 to 3420.
     */
    private void removeUnVisibleItems() {
        mLogger.d("removeUnVisibleItems");
        int left = getScrollX() - mPageAndSpaceWidth;
        int right = getScrollX() + getWidth() + mPageAndSpaceWidth;
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View v = getChildAt(i);
            if (v.getRight() <= left || v.getLeft() >= right) {
                mLogger.d("remove item at " + mViewPositions.get(v));
                removeChild(v);
            }
        }
    }

    /**
     * Maps a scroll-space x to a page index, counting the gap after a page as part of the next
     * page. With 60 px padding, 1040 px pages and 1100 px per page, x 1150 gives 1090/1100 = 0
     * with remainder 1090 >= 1040, so page 1; x 0 gives -60, which truncates to page 0.
     */
    protected int getPageIndexOfX(int x) {
        int iPageAndSpace = mPageAndSpaceWidth;

        int xRelative = x - mContentPaddingHorizontal;
        int page = xRelative / iPageAndSpace;
        if (xRelative % iPageAndSpace >= mPageWidth) {
            page++;
        }
        return page;
    }

    // start: ***************子类需要实现的方法**************
    protected void dealWithCloumnTop(int x, int column) {

    }

    // end: ***************子类需要实现的方法**************

    protected void fillList() {
        // Creates views for every cell that has data, has no view yet and lies in a column
        // overlapping the visible window, which is widened by a page and gap on each side when
        // preloading. Pages start at mContentPaddingHorizontal in steps of mPageAndSpaceWidth;
        // inside a page a cell sits column times block-plus-spacing across and row times
        // block-plus-spacing down from mContentPaddingVertical.
        mLogger.d("fillList");
        if (mAdapter != null) {
            int count = mAdapter.getCount();
            // 每页的宽度
            int iPageAndSpaceWidth = mPageAndSpaceWidth;
            // 每格的宽度
            int iGridAndSpaceWidth = mGridBlockAndSpaceWidth;
            // 每格的高度
            int iGridAndSpaceHeight = mGridBlockAndSpaceHeight;
            int gridBlockWidth = mGridBlockWidth;

            int iScrollWidth = getWidth();
            int iCurrentScrollX = getScrollX();
            int iLeftBorder = iCurrentScrollX - mContentPaddingHorizontal;
            int iRightBorder = iLeftBorder + getWidth();

            // Page range from the left edge of the view to the page under its right edge, using
            // the same gap rule as getPageIndexOfX.
            int iLeftPage = getPageIndexOfX(iCurrentScrollX);
            int iRightPage = iRightBorder / iPageAndSpaceWidth + (iRightBorder % iPageAndSpaceWidth >= mPageWidth ? 1 : 0);

            int iRows = mGridRows;
            int iColumns = mGridColumns;
            int iCountPerPage = mGridSize;
            int orientatioin = mOrientation;
            Map<View, Integer> mapViewPositions = mViewPositions;

            int iOffsetY = mContentPaddingVertical;
            int iPageWidth = mPageWidth;

            int iLeftScreenBorderX = iCurrentScrollX;
            int iRightScreenBorderX = iCurrentScrollX + iScrollWidth;

            // QUIICKLY_INIT skips preloading only while nothing is built and the view sits on page
            // 0, which is the first fill.
            boolean preLoad = false;
            switch (mFillViewMode) {
                case NO_PRELOAD:
                    preLoad = false;
                    break;
                case QUIICKLY_INIT:
                    if (mViewPositions.size() != 0 || iLeftPage != 0) {
                        preLoad = true;
                    }
                    break;
                case DEFAULT:
                    preLoad = true;
                    break;
            }
            mNeedCheckViewWhenSlide = !preLoad;
            if (preLoad) {
                if (iLeftPage > 0) {
                    // 可以向左滑动的情况下，预加载左滑产生的可见页
                    iLeftPage--;
                }
                if (iRightPage < getPageCount() - 1) {
                    // 可以向右滑动的情况下，预加载右滑产生的可见页
                    iRightPage++;
                }
                // The window widens on both sides even when the page range could not grow, so
                // offscreen columns of pages already in range are built as well.
                iLeftScreenBorderX -= mPageAndSpaceWidth;
                iRightScreenBorderX += mPageAndSpaceWidth;
            }

            if (mHeaderView == null) {
                for (int iCurrentPage = iLeftPage; iCurrentPage <= iRightPage; iCurrentPage++) {
                    // Without a header, page p starts at item p*mGridSize.
                    int iCurrentPageFirstDataIndex = iCountPerPage * iCurrentPage;
                    int iCurrentPageOffsetX = getPageOffsetX(iCurrentPage);
                    for (int column = 0; column < iColumns; column++) {
                        int mLeftWorldBorderX = iCurrentPageOffsetX + column * iGridAndSpaceWidth;
                        int iRightWorldBorderX = mLeftWorldBorderX + gridBlockWidth;
                        // A column must overlap the window strictly; a column only touching its
                        // edge is skipped.
                        boolean isIn = iRightWorldBorderX > iLeftScreenBorderX && mLeftWorldBorderX < iRightScreenBorderX;
                        if (isIn) {
                            // Subclass hook called with the column's left x and its index counted
                            // across all pages (page times columns plus column) on every fill
                            // pass, whether or not its cells already exist.
                            dealWithCloumnTop(mLeftWorldBorderX, iCurrentPage * iColumns + column);
                            for (int column_item_index = 0; column_item_index < iRows; column_item_index++) {
                                int itemPosition = -1;
                                // On page 1 of a 5x3 grid, row 2 and column 3 hold item 15+2*5+3 =
                                // 28 horizontally and 15+2+3*3 = 26 vertically.
                                if (orientatioin == ORIENTATION_HORIZONTAL) {
                                    itemPosition = iCurrentPageFirstDataIndex + column_item_index * (iColumns)
                                            + column;
                                } else {
                                    itemPosition = iCurrentPageFirstDataIndex + column_item_index
                                            + column * iRows;
                                }
                                // containsValue scans every built child for each cell; positions
                                // at or past the data count leave their cells empty.
                                if (!mapViewPositions.containsValue(itemPosition) && itemPosition < count) {
                                    makeAndAddView(mLeftWorldBorderX,
                                            iOffsetY + column_item_index * iGridAndSpaceHeight,
                                            itemPosition);
                                }
                            }
                        }
                    }
                }
            } else {
                // With a header, page 0 holds only the header and page p starts at item
                // (p-1)*mGridSize, e.g. page 2 of a 15-cell grid starts at item 15.
                for (int iCurrentPage = iLeftPage; iCurrentPage <= iRightPage; iCurrentPage++) {
                    int iCurrentPageOffsetX = getPageOffsetX(iCurrentPage);
                    if (iCurrentPage > 0) {
                        int iCurrentPageFirstItemIndex = iCountPerPage * (iCurrentPage - 1);
                        for (int column = 0; column < iColumns; column++) {
                            int mLeftWorldBorderX = iCurrentPageOffsetX + column * iGridAndSpaceWidth;
                            int iRightWorldBorderX = mLeftWorldBorderX + gridBlockWidth;
                            boolean isIn = iRightWorldBorderX > iLeftScreenBorderX && mLeftWorldBorderX < iRightScreenBorderX;
                            if (isIn) {
                                for (int column_item_index = 0; column_item_index < iRows; column_item_index++) {
                                    int itemPosition = -1;
                                    if (orientatioin == ORIENTATION_HORIZONTAL) {
                                        itemPosition = iCurrentPageFirstItemIndex + column_item_index * (iColumns)
                                                + column;
                                    } else {
                                        itemPosition = iCurrentPageFirstItemIndex + column_item_index
                                                + column * iRows;
                                    }
                                    if (!mapViewPositions.containsValue(itemPosition) && itemPosition < count) {
                                        makeAndAddView(mLeftWorldBorderX,
                                                iOffsetY + column_item_index * iGridAndSpaceHeight,
                                                itemPosition);
                                    }
                                }
                            }
                        }
                    } else {
                        // 第一页放头部视图
                        if (!mHasAddedHeaderView) {
                            int mLeftWorldBorderX = iCurrentPageOffsetX;
                            int iRightWorldBorderX = iCurrentPageOffsetX + iPageWidth;
                            // The header is added whenever page 0 is in the page range and not
                            // already added; removeHeaderView clears the flag so it is added again
                            // when page 0 comes back.
                            addHeaderView();
                        }

                    }

                }
            }
        }
    }

    /**
     * Clears the flag even with no header, so a header set later through setHeaderView starts out
     * unadded.
     */
    private void removeHeaderView() {
        mHasAddedHeaderView = false;
        if (mHeaderView != null) {
            mHeaderView.clearAnimation();
            removeViewInLayout(mHeaderView);
        }
    }

    /**
     * Inserts the header as the first child over page 0, enlarged by the header margins on every
     * side: with 60 px padding, 13 px margins and a 1040 px page it spans x 47 to 1113. Its layout
     * params are set to one grid block, but it is measured and laid out exactly at the enlarged
     * page size.
     */
    private void addHeaderView() {
        mHasAddedHeaderView = true;
        View viewTemp = mHeaderView;
        final View view = viewTemp;
        int x = mContentPaddingHorizontal - mHeaderMarginHorizontal;
        int y = mContentPaddingVertical - mHeaderMarginVertical;
        int width = mPageWidth + mHeaderMarginHorizontal * 2;
        int height = mPageHeight + mHeaderMarginVertical * 2;

        ViewGroup.LayoutParams parameter = view.getLayoutParams();
        if (parameter != null) {
            parameter.width = mGridBlockWidth;
            parameter.height = mGridBlockHeight;
        } else {
            parameter = new ViewGroup.LayoutParams(mGridBlockWidth, mGridBlockHeight);
            view.setLayoutParams(parameter);
        }
        addViewInLayout(view, 0, parameter);
        view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        view.layout(x, y, x + width, y + height);
    }

    /**
     * Builds one item view, reusing a recycled view of the same adapter type when its stack has
     * one, and places it at the given scroll-space corner at exactly one block's size.
     */
    protected void makeAndAddView(int x, int y, int itemPosition) {
        mLogger.d("makeAndAddView: x = " + x + ", y = " + y + ", position = " + itemPosition);
        int itemType = mAdapter.getItemViewType(itemPosition);
        Stack<View> viewStack = mMapRecycledViews.get(itemType);
        View convertView = null;
        if (viewStack != null && viewStack.size() > 0) {
            convertView = viewStack.pop();
        }
        // The adapter may return the recycled view or a new one; whichever it returns is the view
        // added and tracked.
        View view = mAdapter.getView(itemPosition, convertView, this);

        ViewGroup.LayoutParams parameter = view.getLayoutParams();
        if (parameter != null) {
            parameter.width = mGridBlockWidth;
            parameter.height = mGridBlockHeight;
        } else {
            parameter = new ViewGroup.LayoutParams(mGridBlockWidth, mGridBlockHeight);
            view.setLayoutParams(parameter);
        }
        addViewInLayout(view, getChildCount(), parameter);
        // Recording position and type lets fillList skip this position and lets removeChild return
        // the view to the matching stack.
        mViewPositions.put(view, itemPosition);
        mViewTypes.put(view, itemType);
        view.measure(MeasureSpec.makeMeasureSpec(mGridBlockWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(mGridBlockHeight, MeasureSpec.EXACTLY));
        view.layout(x, y, x + parameter.width, y + parameter.height);
        // A rebuilt view at the focus position, or at the position saved by handleDataChanged,
        // takes focus; onGlobalFocusChanged ignores this while checkViews runs. The saved position
        // is used once and then cleared.
        if ((mFocusPosition != null && mFocusPosition == itemPosition)
                || (mSelectionAfterDatasetChanged != null && mSelectionAfterDatasetChanged == itemPosition)) {
            view.requestFocus();
            mSelectionAfterDatasetChanged = null;
        }
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * No selected view is tracked; focus is followed through mFocusPosition instead.
     */
    @Override
    public View getSelectedView() {
        return null;
    }

    /**
     * The AdapterView form always moves focus to the position.
     */
    @Override
    public void setSelection(int position) {
        setSelection(position, true);
    }

    public void setSelection(int position, boolean requestFocus) {
        setSelection(position, requestFocus, false);
    }

    /**
     * Records the position and, with requestFocus, also focuses its view and moves to its page.
     * Before the view has a size the request is parked and replayed by onSizeChanged.
     */
    public void setSelection(int position, boolean requestFocus, boolean forceTriggerPageChanged) {
        mLogger.d("setSelection:" + position);
        mSelectedPosition = position;
        if (requestFocus) {
            mFocusPosition = position;
            if (getWidth() > 0 && getHeight() > 0) {
                mSelectionToSetWhenGetSize = null;
                boolean hasFound = false;
                for (java.util.Map.Entry<View, Integer> entry : mViewPositions.entrySet()) {
                    if (entry.getValue() == position) {
                        entry.getKey().requestFocus();
                        hasFound = true;
                        break;
                    }
                }
                // A position without a built view clears focus; makeAndAddView focuses that view
                // once the page is built.
                if (!hasFound) {
                    clearFocus();
                }
                mFocusPosition = position;

                int currentPageIndex = getCurrentPageIndex();
                // Items start one page later when a header exists: position 20 in a 15-cell grid
                // is on page 1, or page 2 with a header.
                int targetPageIndex = mFocusPosition / mGridSize + (mHeaderView != null ? 1 : 0);
                // A different page is reached by an immediate jump, which calls the listener
                // itself; staying on the same page calls the listener only when forced.
                if (currentPageIndex != targetPageIndex) {
                    moveToPage(targetPageIndex, false);
                } else if (forceTriggerPageChanged && mListener != null) {
                    mListener.onPageSelected(targetPageIndex, getPageCount());
                }
            } else {
                mSelectionToSetWhenGetSize = position;
            }
        }
    }

    public Integer getFocusPosition() {
        return mFocusPosition;
    }

    /**
     * Drops focus from the view at the focus position, if it is built, and forgets the position.
     */
    public void clearSelection() {
        if (mFocusPosition != null) {
            for (java.util.Map.Entry<View, Integer> entry : mViewPositions.entrySet()) {
                if (entry.getValue().intValue() == mFocusPosition.intValue()) {
                    entry.getKey().clearFocus();
                    break;
                }
            }
            mFocusPosition = null;
        }
    }

    /**
     * Left edge of a page in scroll space: page 2 with 1100 px per page and 60 px padding starts
     * at 2260.
     */
    protected int getPageOffsetX(int pageIndex) {
        return mPageAndSpaceWidth * pageIndex + mContentPaddingHorizontal;
    }

    /**
     * 得到当前页第一个position
     *
     * @return
     */
    public int getCurrentPageFirstPosition() {
        // Page index times cells per page, with no header page subtracted: page 2 of a 15-cell
        // grid gives 30.
        int currentPage = getCurrentPageIndex();
        return mGridSize * currentPage;
    }

    /**
     * Chooses, among the pages the viewport touches, the one whose centre is closest to a
     * reference x: the viewport centre for center gravity, or scrollX plus half a page for left
     * gravity. Ties go to the lower page.
     */
    public int getCurrentPageIndex() {
        int i = getScrollX(), width = getWidth(), iPageAndSpaceWidth = mPageAndSpaceWidth;
        int iLeftBorder = i - mContentPaddingHorizontal;
        int iRightBorder = iLeftBorder + getWidth();

        int iLeftPage = getPageIndexOfX(i);
        int iRightPage = iRightBorder / iPageAndSpaceWidth + (iRightBorder % iPageAndSpaceWidth >= mPageWidth ? 1 : 0);

        int centerOffsetX;
        if (mGravity == GRAVITY_CENTER) {
            centerOffsetX = i + width / 2;
        } else {
            centerOffsetX = i + mPageWidth / 2;
        }
        int mindiff = Integer.MAX_VALUE;
        int pageIndex = 0;
        // With scrollX 1040, width 1280, 1040 px pages, 1100 px steps and 60 px padding, pages 0
        // to 2 are checked; the reference 1680 equals page 1's centre 1160+520, so page 1 wins.
        for (int page = iLeftPage; page <= iRightPage; page++) {
            int pageCenterOffsetX = getPageOffsetX(page) + mPageWidth / 2;
            int diff = Math.abs(centerOffsetX - pageCenterOffsetX);
            if (diff < mindiff) {
                mindiff = diff;
                pageIndex = page;
            }
        }
        return pageIndex;
    }

    public int getGridSize() {
        return mGridSize;
    }

    /**
     * Pages needed for the items, rounded up, plus one for a header: 31 items in 15 cells give 3
     * pages, or 4 with a header. With no adapter the count is 0 even when a header is set.
     */
    public int getPageCount() {
        int pageCount = 0;
        if (mAdapter != null) {
            pageCount = (int) Math.ceil((mAdapter.getCount() * 1.0f / mGridSize))
                    + (mHeaderView != null ? 1 : 0);
        }
        return pageCount;
    }

    /**
     * Steps from the page getCurrentPageIndex picks; moveToPage ignores a target outside 0 to
     * getPageCount()-1.
     */
    public void moveToNextPage() {
        int currentPage = getCurrentPageIndex();
        moveToPage(currentPage, currentPage + 1, true);
    }

    public void moveToPage(int currenntPage) {
        moveToPage(currenntPage, true);
    }

    public void moveToPage(int currenntPage, boolean slide) {
        int from = getCurrentPageIndex();
        moveToPage(from, currenntPage, slide);
    }

    /**
     * 移动到指定页
     *
     * @param from  当前页
     * @param to    目标页
     * @param slide 是否为滑动
     */
    protected void moveToPage(int from, int to, boolean slide) {
        // Scroll target: page 0 always goes to 0; center gravity centres the page, so page 1 at
        // 1160 in a 1280 px view gives 1160-120 = 1040; left gravity leaves one page gap on the
        // left, giving 1100.
        int pageCount = getPageCount();
        if (to >= 0 && to < pageCount) {
            int targetPageOffsetX = getPageOffsetX(to);
            int targetX;
            if (to == 0) {
                targetX = 0;
            } else if (mGravity == GRAVITY_CENTER) {
                targetX = targetPageOffsetX - (getWidth() - mPageWidth) / 2;
            } else {
                targetX = targetPageOffsetX - mPageHorizontalSpacing;
            }

            // A slide reports the page through the Handler when it ends; a jump stops any slide,
            // sets the scroll, rebuilds the views at once and reports the target page here.
            if (slide) {
                slideTo(targetX);
            } else {
                stopScroll();
                setNewXValue(targetX);
                checkViews();
                if (mListener != null) {
                    mListener.onPageSelected(to, getPageCount());
                }
            }
        }
    }

    public void moveToPreviousPage() {
        int currentPage = getCurrentPageIndex();
        moveToPage(currentPage, currentPage - 1, true);
    }

    /**
     * Only positive ids are looked up inside the header when paging back to it.
     */
    public void setHeadViewFocusId(int id) {
        mHeaderFocusId = id;
    }

    /**
     * Does nothing while a slide runs. With a focused child, focus moves to the first item of the
     * next page and onGlobalFocusChanged then scrolls there; with no focused child the grid only
     * scrolls.
     */
    public void focusToNextPage() {
        if (mScroller.isFinished()) {
            View view = getFocusedChild();
            if (view != null) {
                int currentPageIndex = getCurrentPageIndex();
                int targetPageIndex = currentPageIndex + 1;
                // Turns the page index into an item page: with a header, moving on from page 0
                // targets item page 0, which is position 0.
                if (mHeaderView != null) {
                    targetPageIndex -= 1;
                }
                int position = mGridRows * mGridColumns * targetPageIndex;
                View targetItemView = getViewAt(position);
                // When that first item is not built, either because it is past the data or outside
                // the built range, focus stays where it is.
                if (targetItemView != null) {
                    targetItemView.requestFocus();
                }
            } else {
                moveToNextPage();
            }
        }
    }

    /**
     * Mirrors focusToNextPage in the other direction and only from page 1 or later; reaching page
     * 0 with a header focuses the header, or its child with mHeaderFocusId when that id is
     * positive.
     */
    public void focusToPreviousPage() {
        if (mScroller.isFinished()) {
            int currentPageIndex = getCurrentPageIndex();
            if (currentPageIndex > 0) {
                View view = getFocusedChild();
                if (view != null) {
                    int targetPageIndex = currentPageIndex - 1;
                    View targetItemView = null;
                    if (targetPageIndex > 0) {
                        if (mHeaderView != null) {
                            targetPageIndex -= 1;
                        }
                        int position = mGridRows * mGridColumns * targetPageIndex;
                        targetItemView = getViewAt(position);
                    } else {
                        if (mHeaderView != null) {
                            if (mHeaderFocusId > 0) {
                                targetItemView = mHeaderView.findViewById(mHeaderFocusId);
                            } else {
                                targetItemView = mHeaderView;
                            }

                        } else {
                            int position = mGridRows * mGridColumns * targetPageIndex;
                            targetItemView = getViewAt(position);
                        }
                    }

                    if (targetItemView != null) {
                        targetItemView.requestFocus();
                    }
                } else {
                    moveToPreviousPage();
                }
            }
        }
    }

    /**
     * Maps a page direction to the previous or next page; other directions do nothing.
     */
    public void focusToNextPage(ContentPageInterface.PageDirect direction) {
        switch (direction) {
            case PAGE_DIRECT_LEFT:
                focusToPreviousPage();
                break;
            case PAGE_DIRECT_RIGHT:
                focusToNextPage();
                break;
            default:
                break;
        }
    }

    public void setListener(IListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An inexact height is replaced by the exact grid height: two vertical paddings, all block
        // heights and the gaps between rows; 13 px padding, 150 px blocks, 10 px spacing and 3
        // rows give 26+450+20 = 496. Width is measured as requested.
        super.onMeasure(widthMeasureSpec,
                ((MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) ? MeasureSpec
                        .makeMeasureSpec(mContentPaddingVertical * 2 + mGridBlockHeight * mGridRows
                                + mGridVertialSpacing * (mGridRows - 1),
                                MeasureSpec.EXACTLY) : heightMeasureSpec));
    }

    /**
     * Removes the old header before swapping, then resets scroll and children and queues a refill
     * laid out with or without the header page.
     */
    public void setHeaderView(View header) {
        removeHeaderView();

        mHeaderView = header;
        reset();
        sendMessageToCheckViews();
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    /**
     * Linear search of the built children; null when the position has no built view.
     */
    public View getViewAt(int position) {
        View view = null;
        for (java.util.Map.Entry<View, Integer> entry : mViewPositions.entrySet()) {
            if (entry.getValue() == position) {
                view = entry.getKey();
                break;
            }
        }
        return view;
    }

    /**
     * Offers focus targets from visible children only. Once the grid holds focus and the move is
     * not up or down, every visible child is offered, so focus can step onto a built neighbouring
     * page; otherwise only children on the current page, or fully onscreen, depending on
     * mLastPageGravitySameAsOthers.
     */
    @Override
    public void addFocusables(ArrayList<View> views, int direction, int focusableMode) {
        mLogger.d("addFocusables");

        final int currentPage = getCurrentPageIndex();
        // 当前页的偏移
        final int offset = getPageOffsetX(currentPage);
        // 终止的位置
        final int endOffset = offset + mPageWidth;
        // 当前显示的左边位置
        final int scrollX = getScrollX();
        // 当前显示的右边位置
        final int rightScrollX = getScrollX() + getWidth();

        final int count = getChildCount();
        boolean focusablesContainFocus = findFocus() != null;
        // 已有焦点且不是上下方向时，不判断是否在当前页
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            if (view.getVisibility() == VISIBLE) {
                boolean viewContaintFocus = focusablesContainFocus
                        && direction != View.FOCUS_UP && direction != View.FOCUS_DOWN;
                if (viewContaintFocus
                        || (mLastPageGravitySameAsOthers ? view.getRight() >= offset && view.getLeft() <= endOffset
                        : view.getLeft() >= scrollX && view.getRight() <= rightScrollX)) {
                    view.addFocusables(views, direction, focusableMode);
                }
            }
        }
    }

    /**
     * Key events are consumed without being handled while a slide runs, so keys pressed mid-slide
     * do nothing.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // 在滑动的过程中，禁止给子控件分发事件
        return mScroller.isFinished() ? super.dispatchKeyEvent(event) : true;
    }

    /**
     * True for a position on the right edge of the last page. Horizontally that is the last column
     * of any row, or the final item when it sits in the first row. Vertically it is the data's
     * last column: with 31 items and 3 rows, 31%3 = 1, so only position 30.
     */
    public boolean isRightEdge(int position) {
        int count = mAdapter != null ? mAdapter.getCount() : 0;

        int allPageNum = (int) Math.ceil((count * 1.0f / mGridSize));
        if (position >= (allPageNum - 1) * mGridSize) {
            if (mOrientation == ORIENTATION_HORIZONTAL) {
                if (((position + 1) % mGridColumns) == 0
                        || ((position % mGridSize) < mGridColumns && position == (count - 1))) {
                    return true;
                }
            } else {
                int columnCount = count % mGridRows;
                columnCount = columnCount == 0 ? mGridRows : columnCount;
                if (position >= count - columnCount)
                    return true;
            }
        }
        return false;
    }

    /**
     * True only on the first page: column 0 when horizontal, the first mGridRows positions when
     * vertical.
     */
    public boolean isLeftEdge(int position) {
        if (position < mGridSize) {
            if (mOrientation == ORIENTATION_HORIZONTAL) {
                return position % mGridColumns == 0;
            }
            return position < mGridRows;
        }
        return false;
    }

    /**
     * Horizontal: the first row of its page; vertical: the first item of its column, which is the
     * top row.
     */
    public boolean isFirstRow(int position) {
        if (mOrientation == ORIENTATION_HORIZONTAL) {
            return (position % mGridSize) < mGridColumns;
        } else {
            return (position % mGridRows == 0);
        }
    }

    /**
     * True for the bottom row of a full page or for an item in the data's last partial row.
     * Horizontal: with 31 items and 5 columns the last row holds 31%5 = 1 item, so position 30
     * counts. Vertical: the last item of each column, or the final item when all data fits in one
     * column.
     */
    public boolean isLastRow(int position) {
        int count = mAdapter != null ? mAdapter.getCount() : 0;
        if (mOrientation == ORIENTATION_HORIZONTAL) {
            int currentPageIndex = position % mGridSize;
            if (currentPageIndex >= mGridSize - mGridColumns) {
                return true;
            } else {
                int lastRowSize = count % mGridColumns;
                lastRowSize = lastRowSize == 0 ? mGridColumns : lastRowSize;
                if (position >= count - lastRowSize)
                    return true;
            }
        } else {
            int mode = position % mGridRows;
            if (mode == mGridRows - 1) {
                return true;
            } else if (position == count - 1 && count <= mGridRows) {
                return true;
            }
        }

        return false;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The children depend on the width, so a size change rebuilds them and then replays a
        // selection requested before the view had a size.
        this.checkViews();
        if (w > 0 && h > 0) {
            if (mSelectionToSetWhenGetSize != null) {
                setSelection(mSelectionToSetWhenGetSize);
            }
        }
    }

    @Override
    public int getCount() {
        return mAdapter != null ? mAdapter.getCount() : 0;
    }

    @Override
    public int getSelectedItemPosition() {
        return mSelectedPosition;
    }

    // ========================== implements ==========================

    /**
     * 数据变化观察者
     *
     */
    private final DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Data changes may arrive off the main thread; the work is then posted to the main
            // thread.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                onChangedInMainLooper();
            } else {
                mHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        onChangedInMainLooper();
                    }
                });
            }
        }

        private void onChangedInMainLooper() {
            // check view只做一次才做data change
            if (mHasCheckedViews) {
                // A data change replaces any queued plain check, since MSG_DATA_CHANGED reloads
                // every view.
                mHandler.removeMessages(MSG_CHECK_VIEW);
                mHandler.sendEmptyMessage(MSG_DATA_CHANGED);
            }
        }

        // An invalidated adapter recycles every child and returns to scroll 0 without queuing a
        // refill.
        @Override
        public void onInvalidated() {
            reset();
        }
    };

    private final Logger mLogger = new Logger(PageGridView.class.getSimpleName());

    @Override
    public void onGlobalFocusChanged(View oldFocus, View newFocus) {
        // Keeps scroll and selection in step with focus moved by the user or by code outside
        // checkViews.
        if (isInLayoutProcess()) {
            return;
        }

        if (FocusViewUtil.isParentAndChildRelation(PageGridView.this, newFocus)) {
            ViewParent parent = newFocus.getParent();
            // Walks up from the focused view to the grid's direct child, because positions are
            // recorded per child.
            while (parent != null && parent instanceof View && parent != this) {
                newFocus = (View) parent;
                parent = newFocus.getParent();
            }
            // Page mode slides to the page holding the child's centre; otherwise the view slides
            // only when the child is cut off.
            if (mLastPageGravitySameAsOthers) {
                int currentPage = getCurrentPageIndex();
                int focusPage = getPageIndexOfX(newFocus.getLeft() + newFocus.getWidth() / 2);
                if (focusPage != currentPage) {
                    moveToPage(currentPage, focusPage, true);
                }
            } else {
                if (!isViewWholeVisible(newFocus)) {
                    slideToShowView(newFocus);
                }
            }
            // The header, or any child without a recorded position, leaves mFocusPosition null and
            // reports selection position 0.
            mFocusPosition = mViewPositions.get(newFocus);
            mSelectedPosition = mFocusPosition != null ? mFocusPosition : 0;

            // The id passed on is the view id, not the adapter's item id.
            if (getOnItemSelectedListener() != null) {
                getOnItemSelectedListener().onItemSelected(PageGridView.this, newFocus, mSelectedPosition,
                        newFocus.getId());
            }
        } else {
            // Focus leaving the grid forgets the focus position, so a rebuilt view will not pull
            // focus back.
            mFocusPosition = null;
        }
    }

    /**
     * Re-registers the global focus listener on attach and removes it on detach, so it is active
     * only while attached.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        bindListener();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unbindListener();
    }

    /**
     * Takes over a gesture from the children once it moves horizontally beyond the touch slop, or
     * at once on a press during a slide.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        final int act = event.getAction();
        if ((act == MotionEvent.ACTION_MOVE) && mIsBeingDragged) {
            return true;
        }
        switch (act) {
            case MotionEvent.ACTION_MOVE: {
                final float x = event.getX();
                final int xDiff = (int) Math.abs(x - mLastMotionX);
                // mLastMotionX moves to the crossing point, so onTouchEvent measures the swipe
                // from there.
                if (xDiff > mTouchSlop) {
                    mIsBeingDragged = true;
                    mLastMotionX = x;
                }
                break;
            }

            case MotionEvent.ACTION_DOWN: {
                mLastMotionX = event.getX();
                mIsBeingDragged = !mScroller.isFinished();
                break;
            }

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                mIsBeingDragged = false;
                break;
            }
        }

        return mIsBeingDragged;
    }

    /**
     * Treats a horizontal swipe as a page step: moving right past the touch slop goes to the
     * previous page, left to the next. A press on an empty grid is not taken; otherwise every
     * event is consumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float x = event.getX();

        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                /*
                 * If being flinged and user touches, stop the fling. isFinished will be false if being
                 * flinged.
                 */
                mIsBeingDragged = getChildCount() != 0;

                if (!mIsBeingDragged) {
                    return false;
                }

                // A press during a slide ends the Scroller; the poll loop then stops without
                // moving further and reports the page.
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }

                // Remember where the motion event started
                mLastMotionX = x;
                break;
            }

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                if (mIsBeingDragged) {
                    int childCount = getChildCount();
                    if (childCount > 0) {
                        // The swipe counts only if the distance from mLastMotionX exceeds the
                        // slop; focus or scroll then moves through the same paths as key paging.
                        if (Math.abs(x - mLastMotionX) > mTouchSlop) {
                            if (x > mLastMotionX) {
                                focusToNextPage(ContentPageInterface.PageDirect.PAGE_DIRECT_LEFT);
                            } else {
                                focusToNextPage(ContentPageInterface.PageDirect.PAGE_DIRECT_RIGHT);
                            }
                        }
                    }
                }
                break;
            }
            default:
                break;
        }

        return true;
    }

    // ========================== Inner Class ==========================
    private final Handler mHandler = new Handler() {
        // Uses the looper of the thread that created the view; fills, reloads and scroll steps all
        // run from here.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SCROLL:
                    // Each poll advances the Scroller to the current time and applies its x; the
                    // message is reposted without delay until the Scroller finishes.
                    if(!mScroller.isFinished()) {
                        mScroller.computeScrollOffset();
                        int x = mScroller.getCurrX();
                        setNewXValue(x);
                    }
                    if (mFocusView == null) {
                        mFocusView = FocusViewUtil.findFocusViewOfContainer(PageGridView.this);
                    }
                    if (!mScroller.isFinished()) {
                        mHandler.sendEmptyMessage(MSG_SCROLL);
                        // Without preloading, views are checked on every step so cells are built
                        // as they slide in.
                        if (mNeedCheckViewWhenSlide) {
                            sendEmptyMessage(MSG_CHECK_VIEW);
                        }
                    } else {
                        // At the end the listener gets the page nearest the final scroll, and a
                        // check builds the views around it.
                        if (mListener != null) {
                            mListener.onPageSelected(getCurrentPageIndex(), getPageCount());
                        }
                        sendEmptyMessage(MSG_CHECK_VIEW);
                    }
                    break;
                case MSG_CHECK_VIEW:
                    checkViews();
                    break;
                // Queued plain checks are dropped because handleDataChanged rebuilds everything.
                case MSG_DATA_CHANGED:
                    removeMessages(MSG_CHECK_VIEW);
                    handleDataChanged();
                    break;

                case MSG_CHECK_VIEW_WHEN_SCROLL_OVER:
                    if (mScroller.isFinished()) {
                        checkViews();
                    }
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    };

}
