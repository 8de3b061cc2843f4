/*
 * Shows adapter items as pages of fixed-size grid cells placed side by side along X, and moves
 * between pages by animating the view's own horizontal scroll offset. A Scroller is stepped by
 * Handler messages; when a slide ends, a data change arrives or the size changes, checkViews drops
 * children far outside the viewport and creates or reuses adapter views for the cells of the
 * visible pages, positioning each one directly because onLayout does nothing. A map from child
 * view to adapter position is the state that filling, recycling, focus lookup and selection all
 * read and write. Window-wide focus changes are observed so that the page holding a newly focused
 * cell is scrolled into view. An optional header view takes page 0 and pushes every item page one
 * page to the right.
 */
package com.letv.core.view;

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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.Stack;

/**
 * Also listens to global focus changes: the listener is added on construction and on attach and
 * removed on detach, and bindListener removes before adding so repeated binding never stacks
 * registrations.
 */
public class PageGridView extends AdapterView<ListAdapter> implements
        ViewTreeObserver.OnGlobalFocusChangeListener {
    public static final int GRAVITY_CENTER = 0;
    public static final int GRAVITY_LEFT = 1;
    /**
     * initFromAttributes throws for any gravity other than GRAVITY_CENTER or GRAVITY_LEFT.
     */
    public static final int GRAVITY_RIGHT = 2;

    /**
     * Orientation sets only the order of positions inside a page: horizontal fills row by row,
     * vertical fills column by column. Pages always follow one another along X.
     */
    public static final int ORIENTATION_HORIZONTAL = 0;
    public static final int ORIENTATION_VERTICAL = 1;

    /**
     * One slide step: it advances the Scroller, applies the new X and posts itself again until the
     * slide finishes.
     */
    private static final int MSG_SCROLL = 0;
    /**
     * Rebuilds children right away by calling checkViews.
     */
    private static final int MSG_CHECK_VIEW = 1;
    /**
     * Full rebuild after the adapter reports a change, through handleDataChanged.
     */
    private static final int MSG_DATA_CHANGED = 2;
    /**
     * Rebuilds like MSG_CHECK_VIEW, but only if no slide is running.
     */
    private static final int MSG_CHECK_VIEW_WHEN_SCROLL_OVER = 3;

    /**
     * The horizontal padding sits before page 0 and is added to every page offset. The vertical
     * padding is the top of the first row, and onMeasure counts it twice, above and below.
     */
    protected int mContentPaddingHorizontal, mContentPaddingVertical;

    private OnPageChangeListener pageChangeListener;
    protected int mGridVertialSpacing, mGridHorizontalSpacing;
    /**
     * mGridSize is rows times columns, the number of adapter positions on one page.
     */
    protected int mGridColumns, mGridRows, mGridSize;
    protected int mGridBlockWidth, mGridBlockHeight;
    /**
     * Distance from one cell's left or top edge to the next one's: block size plus spacing.
     */
    protected int mGridBlockAndSpaceWidth, mGridBlockAndSpaceHeight;
    /**
     * mPageAndSpaceWidth is the stride between the left edges of neighbouring pages. Page index,
     * page offset and the preload margins are all derived from it.
     */
    protected int mPageHorizontalSpacing, mPageWidth, mPageHeight,
            mPageAndSpaceWidth;
    /**
     * When true, focus moves snap the scroll to whole pages and focus search is limited to the
     * current page. When false, the view slides only as far as needed to show the focused cell,
     * and focus search is limited to children fully on screen.
     */
    protected boolean mLastPageGravitySameAsOthers;
    protected int mGravity;
    private FillViewMode mFillViewMode = FillViewMode.DEFAULT;
    /**
     * Set by fillList when no neighbouring page is preloaded, so that each slide step also posts
     * MSG_CHECK_VIEW and creates cells as they enter the viewport.
     */
    private boolean mNeedCheckViewWhenSlide = false;
    /**
     * Item children that overlap the viewport, rebuilt by refreshVisibleViewSet and passed to the
     * OnPageChangeListener.
     */
    private final Map<View, Integer> mVisibleView = new HashMap<View, Integer>();
    /**
     * Every item child currently attached, mapped to its adapter position. The header view is
     * never in this map.
     */
    protected final Map<View, Integer> mViewPositions = new HashMap<View, Integer>();
    /**
     * Detached item views, kept per adapter view type for reuse as convertView. Stacks exist only
     * for the types created in clearRecycledViews; a view whose type has no stack is dropped.
     */
    protected final SparseArray<Stack<View>> mMapRecycledViews = new SparseArray<Stack<View>>();

    /**
     * Slide speed in pixels per second; slide divides the distance by it to get the animation
     * duration.
     */
    private int mScrollSpeed;
    protected int mOrientation;

    protected int mSelectedPosition = -1;// the last postition user selected
    protected Integer mFocusPosition;// the postition of view which is focused
                                     // now.
    private Integer mSelectionToSetWhenGetSize;// the postition of view which
                                               // will be set at onSizeChanged
    protected Scroller mScroller;
    /**
     * Looked up lazily through FocusViewUtil and told to updateFocus on every scroll change, so it
     * follows the moving content.
     */
    private AbsFocusView mFocusView;

    protected ListAdapter mAdapter;
    /**
     * Receives the page index and page count after a slide ends, after a non-animated page jump
     * and when setAdapter installs a non-empty adapter.
     */
    protected IListener mListener;

    private final Logger mLogger = new Logger("PageGridView");
    /**
     * Data-change notifications are ignored until the first checkViews has run; setAdapter sets
     * this back to false.
     */
    private boolean mHasCheckedViews;
    /**
     * Adapter position to focus again after a data change. makeAndAddView consumes it when it
     * creates the view for that position.
     */
    private Integer mSelectionAfterDatasetChanged;
    private View mHeaderView;
    private int mHeaderMarginHorizontal;
    private int mHeaderMarginVertical;
    /**
     * Guards against adding the header twice; removeHeaderView clears it so the next fill adds the
     * header again.
     */
    private boolean mHasAddedHeaderView;
    /**
     * Id of the view inside the header that gets focus when paging back to page 0; 0 means the
     * header view itself gets focus.
     */
    private int mHeaderFocusId = 0;

    // 处理事件用的参数
    private int mTouchSlop;
    /**
     * Set once a horizontal touch move passes the touch slop, or on a touch down during a slide;
     * while set, touch events are intercepted from the children.
     */
    private boolean mIsBeingDragged;
    private float mLastMotionX;
    /**
     * True while checkViews runs, so focus changes caused by adding or removing children do not
     * trigger paging in onGlobalFocusChanged.
     */
    private boolean mInLayoutProcess = false;

    /**
     * Both constructors run the same init, which reads the PageGridView XML attributes.
     */
    public PageGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public PageGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Block sizes are scaled through ScaleCalculator the same way as the XML values. Only the
     * derived sizes are recomputed here; children already placed keep their bounds until a
     * rebuild.
     */
    public void setGridAttrs(int gridBlockWidth, int gridBlockHeight, int gridColumns) {
        ScaleCalculator scaleCalculator = ScaleCalculator.getInstance();
        mGridBlockWidth = scaleCalculator.scaleWidth(gridBlockWidth);
        mGridBlockHeight = scaleCalculator.scaleHeight(gridBlockHeight);
        mGridColumns = gridColumns;
        InitAttrs();
    }

    /**
     * Must run after any change to sizes, spacings, rows or columns. Spacing counts only between
     * cells, not after the last one. Example: block width 200, spacing 10 and 5 columns give a
     * page width of 200*5 + 10*4 = 1040; with page spacing 60 the page stride is 1100.
     */
    private void InitAttrs() {
        mGridBlockAndSpaceWidth = mGridBlockWidth + mGridHorizontalSpacing;
        mGridBlockAndSpaceHeight = mGridBlockHeight + mGridVertialSpacing;
        mGridSize = mGridRows * mGridColumns;

        mPageWidth = mGridBlockWidth * mGridColumns + mGridHorizontalSpacing * (mGridColumns - 1);
        mPageHeight = mGridBlockHeight * mGridRows + mGridVertialSpacing * (mGridRows - 1);
        mPageAndSpaceWidth = mPageWidth + mPageHorizontalSpacing;
    }

    /**
     * If a focused position still exists in the new data, it is stored for makeAndAddView, and
     * focus is parked on the grid itself while every child is removed and the visible cells are
     * rebuilt. The grid's original focusability is then restored.
     */
    private void handleDataChanged() {
        boolean isFocusable = isFocusable();
        Integer focusPosition = mFocusPosition;
        if (mAdapter != null && mFocusPosition != null && mFocusPosition < mAdapter.getCount()) {
            mSelectionAfterDatasetChanged = mFocusPosition;
            setFocusable(true);
            requestFocus();
        }
        removeAndRecycleAllViews();
        checkViews();
        setFocusable(isFocusable);

        // The saved copy is checked here because the focus moves above run onGlobalFocusChanged,
        // which may rewrite mFocusPosition.
        if (mAdapter == null || mAdapter.getCount() == 0 || focusPosition == null) {
            clearFocus();
        }
    }

    /**
     * 通知视图改变
     * 
     * @param removeOldViews
     *            是否刷新视图，如果FALSE，不会改变当前视图
     */
    public void notifyDataSetChanged(boolean removeOldViews) {
        // true takes the full data-change path through the observer, which only acts after the
        // first checkViews. false keeps existing children, only dropping off-screen ones and
        // filling empty cells, and does nothing while a slide is running.
        if (removeOldViews) {
            mDataObserver.onChanged();
        } else {
            mHandler.sendEmptyMessage(MSG_CHECK_VIEW_WHEN_SCROLL_OVER);
        }
    }

    /**
     * Order matters: off-screen children are removed before filling, so their views are back in
     * the recycle stacks when new cells need them. The focused child is then brought to the front
     * so it draws over its neighbours, and page listeners are told last, after the child set is
     * final.
     */
    private void checkViews() {
        mLogger.d("checkViews");
        mHasCheckedViews = true;
        mInLayoutProcess = true;
        removeUnVisibleItems();
        fillList();
        View focusView = findFocus();
        if (focusView != null) {
            focusView.bringToFront();
        }

        onPageChange();
        mInLayoutProcess = false;
    }

    /**
     * Derived sizes are computed after the attributes because they depend on them.
     */
    private void init(Context context, AttributeSet attrs) {
        initTouchMode();
        initFromAttributes(context, attrs);
        InitAttrs();
        mScroller = new Scroller(context, new AccelerateDecelerateInterpolator());
        bindListener();
    }

    /**
     * FOCUS_BEFORE_DESCENDANTS lets the grid itself hold focus, which handleDataChanged relies on
     * while it replaces children. The touch slop is the minimum move that counts as a swipe.
     */
    private void initTouchMode() {
        setFocusable(true);
        setDescendantFocusability(FOCUS_BEFORE_DESCENDANTS);
        setWillNotDraw(false);
        final ViewConfiguration configuration = ViewConfiguration.get(mContext);
        mTouchSlop = configuration.getScaledTouchSlop();
    }

    private void bindListener() {
        unbindListener();
        getViewTreeObserver().addOnGlobalFocusChangeListener(this);
    }

    private void unbindListener() {
        getViewTreeObserver().removeOnGlobalFocusChangeListener(this);
    }

    /**
     * Values are read as raw pixels with dimension resources as defaults, and all are scaled only
     * after the TypedArray is recycled. The header margins default to the still-unscaled vertical
     * content padding and are then scaled like every other size. Counts such as rows and columns
     * are not scaled. Subclasses may override this to read more attributes.
     */
    protected void initFromAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PageGridView);
        Resources res = context.getResources();
        ScaleCalculator scaleCalculator = ScaleCalculator.getInstance();
        mContentPaddingHorizontal = a.getDimensionPixelSize(
                R.styleable.PageGridView_PageGridView_contentPaddingHorizontal,
                res.getDimensionPixelSize(R.dimen.dimen_60dp));
        mContentPaddingVertical = a
                .getDimensionPixelSize(R.styleable.PageGridView_PageGridView_contentPaddingVertical,
                        res.getDimensionPixelSize(R.dimen.dimen_13dp));

        mGridBlockWidth = a.getDimensionPixelSize(R.styleable.PageGridView_PageGridView_gridBlockWidth,
                res.getDimensionPixelSize(R.dimen.dimen_200dp));
        mGridBlockHeight = a.getDimensionPixelSize(R.styleable.PageGridView_PageGridView_gridBlockHeight,
                res.getDimensionPixelSize(R.dimen.dimen_150dp));
        mGridColumns = a.getInteger(R.styleable.PageGridView_PageGridView_gridColumns, 5);
        mGridRows = a.getInteger(R.styleable.PageGridView_PageGridView_gridRows, 3);
        mGridHorizontalSpacing = a.getDimensionPixelSize(
                R.styleable.PageGridView_PageGridView_gridHorizontalSpacing,
                res.getDimensionPixelSize((R.dimen.dimen_10dp)));
        mGridVertialSpacing = a.getDimensionPixelSize(R.styleable.PageGridView_PageGridView_gridVerticalSpacing,
                res.getDimensionPixelSize((R.dimen.dimen_10dp)));
        mPageHorizontalSpacing = a.getDimensionPixelSize(R.styleable.PageGridView_PageGridView_pageHorizontalSpacing,
                res.getDimensionPixelSize(R.dimen.dimen_60dp));
        mScrollSpeed = a.getDimensionPixelSize(R.styleable.PageGridView_PageGridView_scrollSpeed,
                res.getDimensionPixelSize(R.dimen.dimen_2100dp));
        mOrientation = a.getInt(R.styleable.PageGridView_PageGridView_orientation, ORIENTATION_HORIZONTAL);

        mHeaderMarginHorizontal = a.getDimensionPixelSize(
                R.styleable.PageGridView_PageGridView_headerMarginHorizontal, mContentPaddingVertical);
        mHeaderMarginVertical = a.getDimensionPixelSize(R.styleable.PageGridView_PageGridView_headerMarginVertical,
                mContentPaddingVertical);

        // The exception is thrown before a.recycle(), so an invalid gravity leaves the TypedArray
        // unrecycled.
        mGravity = a.getInt(R.styleable.PageGridView_PageGridView_gravity, GRAVITY_CENTER);
        mLastPageGravitySameAsOthers = a.getBoolean(R.styleable.PageGridView_PageGridView_lastPageGravitySameAsOthers, true);
        if (mGravity != GRAVITY_CENTER && mGravity != GRAVITY_LEFT) {
            throw new RuntimeException("mGravity can only be GRAVITY_CENTER or GRAVITY_LEFT");
        }
        a.recycle();

        // Each width-like value is scaled with scaleWidth and each height-like value with
        // scaleHeight; mScrollSpeed counts as a width since slides are horizontal.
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

    /**
     * 设置方向
     * 
     * @param orientation
     *            0 水平，1 竖直
     */
    public void setOrientation(int orientation) {
        // Changing orientation remaps every position to a different cell, so scroll and children
        // are reset and a rebuild is posted.
        if (mOrientation != orientation) {
            mOrientation = orientation;
            reset();
            sendMessageToCheckViews();
        }
    }

    /**
     * 获得方向
     * 
     * @return 0 水平，1 竖直
     */
    public int getOrientation() {
        return mOrientation;
    }

    /**
     * 获得子节点的行数
     * 
     * @return 行数
     */
    public int getGridRows() {
        return mGridRows;
    }

    /**
     * 获得子节点的列数
     * 
     * @return 列数
     */
    public int getGridColumns() {
        return mGridColumns;
    }

    /**
     * The rebuild is posted rather than run, so it happens after the current call returns. Several
     * posts lead to several rebuilds.
     */
    private void sendMessageToCheckViews() {
        mHandler.sendEmptyMessage(MSG_CHECK_VIEW);
    }

    /**
     * reset runs while the new adapter is already set and pushes the old children into the old
     * stacks. clearRecycledViews then replaces every stack, so no view made for the old adapter is
     * ever reused. The listener hears page 0 right away, before the posted rebuild runs.
     */
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataObserver);
        }
        reset();
        clearRecycledViews();
        mHasCheckedViews = false;
        sendMessageToCheckViews();
        if (mListener != null && adapter != null && adapter.getCount() > 0) {
            mListener.onPageSelected(0, getPageCount());
        }
    }

    /**
     * Rebinds each attached child in place by passing it as convertView. The returned view is not
     * attached, so this refreshes only adapters that bind into the view they are given. Positions
     * outside the current count are skipped.
     */
    public void updateViews() {
        if (mAdapter != null) {
            int totalCount = mAdapter.getCount();
            for (Map.Entry<View, Integer> entery : mViewPositions.entrySet()) {
                if (entery.getKey() != null && entery.getValue() != null) {
                    Integer position = entery.getValue();
                    if (position != null && position >= 0 && position < totalCount) {
                        mAdapter.getView(entery.getValue(), entery.getKey(), this);
                    }
                }
            }
        }
    }

    /**
     * Read on the next fillList; existing children are not affected.
     */
    public void setFillViewMode(FillViewMode fillViewMode) {
        mFillViewMode = fillViewMode;
    }

    /**
     * Creates one empty stack per view type, 0 up to getViewTypeCount() - 1. With no adapter the
     * map stays empty and nothing is recycled.
     */
    private void clearRecycledViews() {
        mMapRecycledViews.clear();
        for (int i = 0; mAdapter != null && i < mAdapter.getViewTypeCount(); i++) {
            mMapRecycledViews.put(i, new Stack<View>());
        }
    }

    /**
     * Checks only the horizontal extent against the scrolled viewport.
     */
    protected boolean isViewWholeVisible(View view) {
        return view.getLeft() >= getScrollX() && view.getRight() <= getScrollX() + getWidth();
    }

    /**
     * A view cut off on the left is placed so its right edge meets the right edge of a page-width
     * window centred on screen. A view cut off on the right gets its left edge at that window's
     * left edge. The target is then capped so the content's end does not move past the viewport's
     * right edge.
     */
    protected void slideToShowView(View view) {
        int scrollToX = 0;
        if (view.getLeft() < getScrollX()) {
            scrollToX = view.getRight() - mPageWidth - (getWidth() - mPageWidth) / 2;
            if (scrollToX < 0) {
                scrollToX = 0;
            }
        } else if (view.getRight() > getScrollX() + getWidth()) {
            scrollToX = view.getLeft() - (getWidth() - mPageWidth) / 2;
            int itemCount = 0;
            if (mAdapter != null) {
                itemCount = mAdapter.getCount();
            }

            int pagecount = getPageCount();
            int lastPageColumnCount;
            int contentWidth;

            /* PageGirdView本身的横向padding */
            contentWidth = mContentPaddingHorizontal * 2 + mPageAndSpaceWidth
                    * pagecount - mPageHorizontalSpacing;

            // 算出最后一页占用的列数
            if (mOrientation == ORIENTATION_HORIZONTAL) {
                // Row-major: the leftover items begin in the first row, so they fill min(leftover,
                // columns) columns. Example: 32 items with 15 per page and 5 columns leave 2, so 2
                // columns are used.
                lastPageColumnCount = itemCount % mGridSize;
                if (lastPageColumnCount >= mGridColumns) {
                    lastPageColumnCount = mGridColumns;
                }
            } else {
                // Column-major: the leftover items fill ceil(leftover / rows) columns. Example: 32
                // items with 15 per page and 3 rows leave 2, so 1 column is used.
                lastPageColumnCount = itemCount % mGridSize;
                lastPageColumnCount = lastPageColumnCount / mGridRows + (lastPageColumnCount % mGridRows != 0 ? 1 : 0);
            }

            // 减去最后一页未填充列的宽度
            if (lastPageColumnCount > 0) {
                contentWidth -= (mGridColumns - lastPageColumnCount)
                        * mGridBlockAndSpaceWidth;
            }

            // 获得最大的slide距离
            int maxScrollToX = contentWidth - getWidth();

            if (scrollToX > maxScrollToX) {
                scrollToX = maxScrollToX;
            }
        }
        slideTo(scrollToX);
    }

    /**
     * Jumps to X 0 and stops any slide, dropping pending step messages so a queued step cannot
     * scroll the view again, then recycles every child. It does not rebuild; callers post or run
     * checkViews themselves.
     */
    private void reset() {
        scrollTo(0);
        mScroller.forceFinished(true);
        mHandler.removeMessages(MSG_SCROLL);
        removeAndRecycleAllViews();
    }

    private void scrollTo(int x) {
        scrollTo(x, getScrollY());
    }

    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that built
     * the view. All scrolling, rebuilding and data-change work is serialized through it.
     */
    private final Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SCROLL:
                    // computeScrollOffset moves the Scroller to the position for the current time;
                    // that X is applied with a plain scrollTo.
                    if (!mScroller.isFinished()) {
                        mScroller.computeScrollOffset();
                        int newX = mScroller.getCurrX();
                        setNewXValue(newX);
                    }

                    if (mFocusView == null) {
                        mFocusView = FocusViewUtil.findFocusViewOfContainer(PageGridView.this);
                    }

                    // Each step posts the next one, giving one scroll update per turn of the
                    // message loop until the Scroller finishes.
                    if (!mScroller.isFinished()) { // 如果没有slide完，就接着发消息
                        mHandler.sendEmptyMessage(MSG_SCROLL);
                        if (mNeedCheckViewWhenSlide) {
                            sendEmptyMessage(MSG_CHECK_VIEW);
                        }
                    } else {
                        // The page is reported only once the slide has stopped, and the final
                        // MSG_CHECK_VIEW then fills the cells at the resting position.
                        if (mListener != null) {
                            mListener.onPageSelected(getCurrentPageIndex(), getPageCount());
                        }
                        sendEmptyMessage(MSG_CHECK_VIEW);
                    }
                    break;
                case MSG_DATA_CHANGED:
                    // handleDataChanged runs checkViews itself, so a pending plain rebuild would
                    // be redundant.
                    removeMessages(MSG_CHECK_VIEW);
                    handleDataChanged();
                    break;
                case MSG_CHECK_VIEW:
                    checkViews();
                    break;
                case MSG_CHECK_VIEW_WHEN_SCROLL_OVER:
                    // While sliding, the slide's own final MSG_CHECK_VIEW fills the cells instead.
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

    /**
     * Adapters may report changes from any thread. Off the main looper the work is posted to
     * mHandler so children are only touched on the handler's thread.
     */
    private final DataSetObserver mDataObserver = new DataSetObserver() {

        @Override
        public void onChanged() {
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

        // A pending plain rebuild is dropped because MSG_DATA_CHANGED covers it. Changes before
        // the first checkViews are ignored, since the first rebuild reads the current data anyway.
        private void onChangedInMainLooper() {
            if (mHasCheckedViews) {
                mHandler.removeMessages(MSG_CHECK_VIEW);
                mHandler.sendEmptyMessage(MSG_DATA_CHANGED);
            }
        }

        @Override
        public void onInvalidated() {
            // Scroll and children are cleared, but no rebuild is posted.
            reset();
        }
    };

    /**
     * Iterates from the last child down, so removing a child does not shift the indices still to
     * be visited. The header goes through removeChild too.
     */
    private void removeAndRecycleAllViews() {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            mLogger.d("remove item at " + mViewPositions.get(child));
            removeChild(child);
        }
    }

    /**
     * The view type is looked up only for a position the adapter still has; otherwise the view is
     * dropped instead of recycled. Every non-header child is expected to have a position in
     * mViewPositions.
     */
    protected void removeChild(View child) {
        if (child != mHeaderView) {
            child.clearAnimation();
            removeViewInLayout(child);
            int position = mViewPositions.remove(child);
            if (mAdapter != null && position >= 0 && position < mAdapter.getCount()) {
                Stack<View> recycledViews = mMapRecycledViews.get(mAdapter.getItemViewType(position));
                if (recycledViews != null) {
                    recycledViews.push(child);
                }
            }
        } else {
            removeHeaderView();
        }
    }

    /********************** 滑动到指定位置 *********************************/
    public void slideTo(int x) {
        mLogger.d("slideTo: " + x);
        slide(getScrollX(), x);
    }

    /**
     * 滚动至新的X位置
     */
    private void slide(int fromScrollX, int toScrollX) {
        // Duration in milliseconds is distance divided by speed. Example: 1100 px at 2100 px/s
        // gives 523 ms after truncation. Any running slide is stopped first, and the new one
        // starts from the given X.
        if (fromScrollX != toScrollX) {
            int dx = toScrollX - fromScrollX;
            int duration = (int) (1.000f * Math.abs(dx) / mScrollSpeed * 1000);
            stopScroll();
            mScroller.startScroll(fromScrollX, 0, dx, 0, duration);
            mHandler.sendEmptyMessage(MSG_SCROLL);
        }
    }

    private void stopScroll() {
        mScroller.forceFinished(true);
        mHandler.removeMessages(MSG_SCROLL);
    }

    /**
     * Keeps the focus indicator aligned with the focused cell while content scrolls.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        mLogger.d("onScrollChanged");
        super.onScrollChanged(l, t, oldl, oldt);
        if (mFocusView != null) {
            mFocusView.updateFocus();
        } else {
            mFocusView = FocusViewUtil.findFocusViewOfContainer(PageGridView.this);
            if (mFocusView != null) {
                mFocusView.updateFocus();
            }
        }
    }

    /**
     * Intentionally empty: children are positioned once, with layout(), in makeAndAddView and
     * addHeaderView, and are moved only by scrolling the parent.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        mLogger.d("onLayout");
    }

    private boolean isInLayoutProcess() {
        return mInLayoutProcess;
    }

    /**
     * 设置新的滚动X坐标
     * 
     * @param newX
     *            新的X坐标
     */
    private void setNewXValue(int newX) {
        scrollTo(newX);
    }

    /**
     * Keeps children up to one page stride beyond each viewport edge, matching the range fillList
     * preloads, so neighbouring pages are not dropped and created again on every check.
     */
    private void removeUnVisibleItems() {
        mLogger.d("removeUnVisibleItems");
        int leftEdge = getScrollX() - mPageAndSpaceWidth;
        int rightEdge = getScrollX() + getWidth() + mPageAndSpaceWidth;
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child.getRight() <= leftEdge || child.getLeft() >= rightEdge) {
                mLogger.d("remove item at " + mViewPositions.get(child));
                removeChild(child);
            }
        }
    }

    /**
     * The padding is removed first; a position in the gap after a page counts as the next page.
     * Example with padding 60, page 1040 and stride 1100: x 1140 gives 1080, which is quotient 0
     * with remainder 1080 ≥ 1040, so page 1.
     */
    protected int getPageIndexOfX(int x) {
        int pageAndSpaceWidth = mPageAndSpaceWidth;
        x -= mContentPaddingHorizontal;
        return x / pageAndSpaceWidth + (x % pageAndSpaceWidth >= mPageWidth ? 1 : 0);
    }

    /**
     * Hook for subclasses, called for each on-screen column in the layout without a header, with
     * the column's left X and its column index across all pages. It does nothing here.
     */
    protected void dealWithCloumnTop(int left, int column) {
    }

    /**
     * The sets are live key views of the two maps, so they change with the next rebuild.
     */
    private void onPageChange() {
        if (pageChangeListener != null && mVisibleView != null && mViewPositions != null) {
            pageChangeListener.onPageChange(mVisibleView.keySet(), mViewPositions.keySet());
        }
    }

    /**
     * Finds the pages overlapping the viewport, widens that range by one page each side when
     * preloading, and creates a view for every cell in a column that intersects the widened
     * horizontal range. Positions already shown or beyond the data are skipped, so pages past the
     * end are harmless.
     */
    protected void fillList() {
        mLogger.d("fillList");
        if (mAdapter != null) {
            int itemCount = mAdapter.getCount();

            int pageAndSpaceWidth = mPageAndSpaceWidth;
            int blockAndSpaceWidth = mGridBlockAndSpaceWidth;
            int blockAndSpaceHeight = mGridBlockAndSpaceHeight;
            int gridBlockWidth = mGridBlockWidth;

            int width = getWidth();
            int currentX = getScrollX();
            int offsetX = currentX - mContentPaddingHorizontal;
            int offsetXRight = offsetX + getWidth();

            int firstPageIndex = getPageIndexOfX(currentX);
            // Same rule as getPageIndexOfX, applied to the viewport's right edge; offsetXRight
            // already has the padding subtracted.
            int lastPageIndex = offsetXRight / pageAndSpaceWidth + (offsetXRight % pageAndSpaceWidth >= mPageWidth ? 1 : 0);

            int gridRows = mGridRows;
            int gridColumns = mGridColumns;
            int gridSize = mGridSize;
            int orientation = mOrientation;
            Map<View, Integer> viewPositions = mViewPositions;
            int contentPaddingVertical = mContentPaddingVertical;


            int pageWidth = mPageWidth;

            int leftEdge = currentX;
            int rightEdge = currentX + width;


            // 延迟加载：收到消息再加载前后的view
            boolean needPreLoad = false;
            // QUIICKLY_INIT skips preloading only on the very first fill, with no children yet and
            // the view on page 0.
            switch (mFillViewMode) {
                case QUIICKLY_INIT:
                    if (mViewPositions.size() != 0 || firstPageIndex != 0) {
                        needPreLoad = true;
                    }
                    break;
                case DEFAULT:
                    needPreLoad = true;
                    break;
                case NO_PRELOAD:
                default:
                    needPreLoad = false;
                    break;
            }
            // Without preloading, nothing is waiting off screen, so slide steps must create cells
            // as they come into view.
            mNeedCheckViewWhenSlide = !needPreLoad;
            if (needPreLoad) {
                if (firstPageIndex > 0) {
                    firstPageIndex--;
                }
                if (lastPageIndex < getPageCount() - 1) {
                    lastPageIndex++;
                }
                leftEdge -= mPageAndSpaceWidth;
                rightEdge += mPageAndSpaceWidth;
            }

            // 将可见列内的item加入viewPositions
            int left;
            int right;
            if (mHeaderView == null) {
                for (int pageIndex = firstPageIndex; pageIndex <= lastPageIndex; pageIndex++) {
                    int prevPagesItemCount = gridSize * pageIndex;// 该页前几页item的总数
                    int pageOffsetX = getPageOffsetX(pageIndex);
                    for (int column = 0; column < gridColumns; column++) {
                        // left-rightー页面一列的左右边界,
                        left = pageOffsetX + column * blockAndSpaceWidth;
                        right = left + gridBlockWidth;
                        // 在屏幕显示范围内的列
                        if (right > leftEdge && left < rightEdge) {
                            dealWithCloumnTop(left, pageIndex * gridColumns + column);

                            // 读取一列中所有的view
                            for (int row = 0; row < gridRows; row++) {
                                int itemPosition;
                                if (orientation == ORIENTATION_HORIZONTAL) {
                                    // Row-major: position = row * columns + earlier pages' items +
                                    // column. Example with 3 rows and 5 columns: page 1, row 2,
                                    // column 3 gives 10 + 15 + 3 = 28.
                                    itemPosition = row * gridColumns + prevPagesItemCount + column;
                                } else {
                                    // Column-major: position = rows * column + earlier pages'
                                    // items + row. Example with 3 rows and 5 columns: page 1, row
                                    // 2, column 3 gives 9 + 15 + 2 = 26.
                                    itemPosition = gridRows * column + prevPagesItemCount + row;
                                }
                                if (!viewPositions.containsValue(itemPosition) && itemPosition >= 0 && itemPosition < itemCount) {
                                    // Cell top = row * (block height + spacing) + top padding;
                                    // pages do not shift vertically.
                                    makeAndAddView(left, row * blockAndSpaceHeight + contentPaddingVertical, itemPosition);

                                }
                            }
                        }
                    }
                }
            } else {
                // With a header, page 0 holds only the header and item page n shows the items of
                // data page n - 1.
                for (int pageIndex = firstPageIndex; pageIndex <= lastPageIndex; pageIndex++) {
                    int pageOffsetX = getPageOffsetX(pageIndex);
                    if (pageIndex > 0) {
                        int prevPagesItemCount = gridSize * (pageIndex - 1);// 该页前几页item的总数
                        for (int column = 0; column < gridColumns; column++) {
                            // left-right一页面一列的左右边界,
                            left = pageOffsetX + column * blockAndSpaceWidth;
                            right = left + gridBlockWidth;
                            // 在屏幕显示范围内的列
                            if (right > leftEdge && left < rightEdge) {

                                // 读取一列中所有的view
                                for (int row = 0; row < gridRows; row++) {
                                    int position;
                                    if (orientation == ORIENTATION_HORIZONTAL) {
                                        position = row * gridColumns + prevPagesItemCount + column;
                                    } else {
                                        position = gridRows * column + prevPagesItemCount + row;
                                    }
                                    if (!viewPositions.containsValue(position) && position >= 0 && position < itemCount) {
                                        makeAndAddView(left, row * blockAndSpaceHeight + contentPaddingVertical, position);
                                    }
                                }
                            }
                        }
                    } else if (!mHasAddedHeaderView) {
                        left = pageOffsetX;
                        right = left + pageWidth;
                        addHeaderView();
                    }
                }
            }

            // Recomputed after every fill, so the visible set always matches the current children.
            refreshVisibleViewSet();
        }
    }

    /**
     * A child counts as visible when its right edge lies in (left, right] or its left edge lies in
     * [left, right) of the viewport.
     */
    private void refreshVisibleViewSet() {
        mVisibleView.clear();

        int leftEdgeOnePage = getScrollX();
        int rightEdgeOnePage = leftEdgeOnePage + getWidth();
        // 将当前屏幕内的item加入mVisibleView
        Set<Map.Entry<View, Integer>> entrys = mViewPositions.entrySet();
        for (Map.Entry<View, Integer> entry : entrys) {
            View item = entry.getKey();
            int itemLeft = item.getLeft();
            int itemRight = item.getRight();
            if ((itemRight > leftEdgeOnePage && itemRight <= rightEdgeOnePage)
                    || (itemLeft < rightEdgeOnePage && itemLeft >= leftEdgeOnePage)) {
                mVisibleView.put(item, entry.getValue());
            }
        }
    }

    /**
     * Clearing the flag lets the next fill add the header again.
     */
    private void removeHeaderView() {
        mHasAddedHeaderView = false;
        if (mHeaderView != null) {
            mHeaderView.clearAnimation();
            removeViewInLayout(mHeaderView);
        }
    }

    /**
     * The header covers all of page 0 plus its margins on every side. Example: padding 60 and
     * margin 13 give x = 47 and width = page width + 26. Its layout params are set to the block
     * size, but it is measured and laid out at the full header size. Index 0 places it below the
     * item children in drawing order.
     */
    private void addHeaderView() {
        mHasAddedHeaderView = true;
        View view = mHeaderView;
        int x = mContentPaddingHorizontal - mHeaderMarginHorizontal;
        int y = mContentPaddingVertical - mHeaderMarginVertical;
        int w = mPageWidth + mHeaderMarginHorizontal * 2;
        int h = mPageHeight + mHeaderMarginVertical * 2;

        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null) {
            lp.width = mGridBlockWidth;
            lp.height = mGridBlockHeight;
        } else {
            lp = new ViewGroup.LayoutParams(mGridBlockWidth, mGridBlockHeight);
            view.setLayoutParams(lp);
        }

        addViewInLayout(view, 0, lp);
        view.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        view.layout(x, y, x + w, y + h);
    }

    /**
     * Requires a non-null adapter. A recycled view of the same view type is reused as convertView
     * when one exists. The view is forced to the block size, recorded in mViewPositions before
     * layout, measured exactly and placed at x, y.
     */
    protected void makeAndAddView(int x, int y, int position) {
        mLogger.d("makeAndAddView: x = " + x + ", y = " + y + ", position = "
                + position);
        // 获得view，更新mViewPositions,Map<>view-Position
        View view = null;
        Stack<View> recycledViews = mMapRecycledViews.get(mAdapter.getItemViewType(position));
        if (recycledViews == null || recycledViews.size() <= 0) {
            view = mAdapter.getView(position, null, this);
        } else {
            View convertView = recycledViews.pop();
            view = mAdapter.getView(position, convertView, this);
        }

        // 设置LayoutParams，即为view设置固定的宽高mGridBlockWidth，mGridBlockHeight
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null) {
            lp.width = mGridBlockWidth;
            lp.height = mGridBlockHeight;
        } else {
            lp = new ViewGroup.LayoutParams(mGridBlockWidth, mGridBlockHeight);
            view.setLayoutParams(lp);
        }

        // 加入view，更新view位置mViewPositions
        addViewInLayout(view, getChildCount(), lp);
        mViewPositions.put(view, position);
        // Map<View,Integer> -view-Position

        view.measure(MeasureSpec.makeMeasureSpec(mGridBlockWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(mGridBlockHeight, MeasureSpec.EXACTLY));
        // 将view的x,y,x+w,y+h设置给当前的view
        view.layout(x, y, x + lp.width, y + lp.height);

        // 判断是否为focus
        if ((mFocusPosition != null && mFocusPosition == position)
                || (mSelectionAfterDatasetChanged != null && mSelectionAfterDatasetChanged == position)) {
            view.requestFocus();
            mSelectionAfterDatasetChanged = null;
        }
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public View getSelectedView() {
        // Always null; selection is tracked by position only.
        return null;
    }

    /**
     * mSelectedPosition is always stored. With requestFocus, an unmeasured view defers the work to
     * onSizeChanged. Otherwise the cell is focused if it is attached, and the view jumps without
     * animation to the position's page; that rebuild creates the cell and focuses it through
     * mFocusPosition.
     */
    public void setSelection(int position, boolean requestFocus, boolean forceTriggerPageChangeListener) {
        mLogger.d("setSelection:" + position);
        mSelectedPosition = position;
        if (requestFocus) {
            mFocusPosition = position;
            if (getWidth() > 0 && getHeight() > 0) {
                mSelectionToSetWhenGetSize = null;
                boolean hasFound = false;
                for (Map.Entry<View, Integer> entry : mViewPositions.entrySet()) {
                    if (entry.getValue() == position) {
                        entry.getKey().requestFocus();
                        hasFound = true;
                        break;
                    }
                }
                if (!hasFound) {
                    // no view was displayed with this position
                    clearFocus();
                }

                // Set again because the requestFocus or clearFocus above runs
                // onGlobalFocusChanged, which may have changed or cleared mFocusPosition.
                mFocusPosition = position;

                int currentPage = getCurrentPageIndex();
                // Page of the position; a header takes page 0. Example: position 28 with 15 cells
                // per page is page 1, or page 2 with a header.
                int newPage = mFocusPosition / mGridSize + ((mHeaderView != null) ? 1 : 0);
                if (currentPage != newPage) {
                    moveToPage(newPage, false);
                } else {
                    // When the page does not change, the listener is silent unless this flag asks
                    // for a call.
                    if (forceTriggerPageChangeListener && mListener != null) {
                        mListener.onPageSelected(newPage, getPageCount());
                    }
                }
            } else {
                mSelectionToSetWhenGetSize = position;
            }
        }
    }

    /**
     * The listener is not forced when the page stays the same.
     */
    public void setSelection(int position, boolean requestFocus) {
        setSelection(position, requestFocus, false);
    }

    @Override
    public void setSelection(int position) {
        // Focuses the position as well as selecting it.
        setSelection(position, true);
    }

    public Integer getFocusPosition() {
        return mFocusPosition;
    }

    /**
     * Clears focus from the matching attached cell, if any, and forgets the focus position;
     * mSelectedPosition is kept.
     */
    public void clearSelection() {
        if (mFocusPosition != null) {
            for (Map.Entry<View, Integer> entry : mViewPositions.entrySet()) {
                if (mFocusPosition.equals(entry.getValue())) {
                    entry.getKey().clearFocus();
                    break;
                }
            }
            mFocusPosition = null;
        }
    }

    /**
     * Example with stride 1100 and padding 60: page 2 starts at 2 * 1100 + 60 = 2260.
     */
    protected int getPageOffsetX(int pageIndex) {
        return mPageAndSpaceWidth * pageIndex + mContentPaddingHorizontal;
    }

    /**
     * Page index times cells per page.
     */
    public int getCurrentPageFirstPosition() {
        int currentPage = getCurrentPageIndex();
        return mGridSize * currentPage;
    }

    /**
     * Among the pages that overlap the viewport, picks the one whose centre is nearest a reference
     * point: the viewport centre for GRAVITY_CENTER, or scroll X plus half a page for
     * GRAVITY_LEFT. Ties go to the lower index. Example: width 1920, scroll 0, padding 60, page
     * 1040: the reference is 960, page 0's centre 580 is 380 away and page 1's centre 1680 is 720
     * away, so the result is page 0.
     */
    public int getCurrentPageIndex() {
        int currentX = getScrollX();
        int width = getWidth();
        int pageAndSpaceWidth = mPageAndSpaceWidth;
        int offsetX = currentX - mContentPaddingHorizontal;

        int offsetXRight = offsetX + getWidth();

        int firstPageIndex = getPageIndexOfX(currentX);
        int lastPageIndex = offsetXRight / pageAndSpaceWidth + (offsetXRight % pageAndSpaceWidth >= mPageWidth ? 1 : 0);

        int centerOffsetX;
        if (mGravity == GRAVITY_CENTER) {
            centerOffsetX = currentX + width / 2;
        } else {
            centerOffsetX = currentX + mPageWidth / 2;
        }

        int minDiffCenter = Integer.MAX_VALUE;
        int centerPageIndex = 0;

        for (int i = firstPageIndex; i <= lastPageIndex; i++) {
            int diffCenter = Math.abs(centerOffsetX - getPageOffsetX(i) - mPageWidth / 2);
            if (diffCenter < minDiffCenter) {
                minDiffCenter = diffCenter;
                centerPageIndex = i;
            }
        }

        return centerPageIndex;
    }

    public int getGridSize() {
        return mGridSize;
    }

    /**
     * Ceiling of item count over cells per page, plus one for a header. Example: 32 items with 15
     * per page give 3 pages, or 4 with a header. With no adapter the count is 0; an empty adapter
     * with a header gives 1.
     */
    public int getPageCount() {
        int pageCount = 0;
        if (mAdapter != null) {
            pageCount = (int) Math.ceil(mAdapter.getCount() * 1.0f / mGridSize);
            pageCount += (mHeaderView != null) ? 1 : 0;
        }
        return pageCount;
    }

    public void moveToNextPage() {
        int currentPageIndex = getCurrentPageIndex();
        // moveToPage ignores a target past the last page.
        moveToPage(currentPageIndex, currentPageIndex + 1, true);
    }

    public void moveToPage(int pageIndex) {
        moveToPage(pageIndex, true);
    }

    public void moveToPage(int pageIndex, boolean smooth) {
        int currentPageIndex = getCurrentPageIndex();
        moveToPage(currentPageIndex, pageIndex, smooth);
    }

    /**
     * Page 0 always scrolls to X 0, showing the left padding. Other pages are centred for
     * GRAVITY_CENTER, or start one page-spacing past the viewport's left edge for GRAVITY_LEFT.
     * Example: page 1 at offset 1160 in a 1920 px view scrolls to 1160 - (1920 - 1040) / 2 = 720.
     * A smooth move reports the page when the slide ends; an instant move rebuilds and reports at
     * once. Out-of-range targets are ignored.
     */
    protected void moveToPage(int fromPageIndex, int toPageIndex, boolean smooth) {
        int pageCount = getPageCount();
        if (toPageIndex >= 0 && toPageIndex < pageCount) {
            int nextPageOffset = getPageOffsetX(toPageIndex);
            int scrollToX;

            if (toPageIndex == 0) {
                scrollToX = 0;
            } else {
                if (mGravity == GRAVITY_CENTER) {
                    scrollToX = nextPageOffset - (getWidth() - mPageWidth) / 2;
                } else {
                    scrollToX = nextPageOffset - mPageHorizontalSpacing;
                }
            }

            if (smooth) {
                slideTo(scrollToX);
            } else {
                stopScroll();
                setNewXValue(scrollToX);
                checkViews();
                if (mListener != null) {
                    mListener.onPageSelected(toPageIndex, getPageCount());
                }
            }

        }
    }

    public void moveToPreviousPage() {
        int currentPageIndex = getCurrentPageIndex();
        moveToPage(currentPageIndex, currentPageIndex - 1, true);
    }

    /**
     * A value of 0 or less makes paging back to the header focus the header view itself.
     */
    public void setHeadViewFocusId(int headViewFocusId) {
        mHeaderFocusId = headViewFocusId;
    }

    /**
     * Does nothing during a slide. With a focused child, focus goes to the first cell of the next
     * page, and the focus listener then scrolls to it. That only works if the cell's view is
     * already attached, as with preloaded neighbours; otherwise nothing happens. With no focused
     * child, it just scrolls.
     */
    public void focusToNextPage() {
        if (mScroller.isFinished()) {
            View focusView = getFocusedChild();
            if (focusView != null) {
                int currentPageIndex = getCurrentPageIndex();
                int targetPageIndex = currentPageIndex + 1;
                targetPageIndex -= (mHeaderView != null) ? 1 : 0;
                int targetPosition = mGridRows * mGridColumns * targetPageIndex;
                View targetView = getViewAt(targetPosition);
                if (targetView != null) {
                    targetView.requestFocus();
                }
            } else {
                moveToNextPage();
            }
        }
    }

    /**
     * Does nothing during a slide or on page 0. Paging back to the header page focuses the view
     * with mHeaderFocusId, or the header itself. Any other page focuses its first cell, which must
     * already be attached.
     */
    public void focusToPreviousPage() {
        if (mScroller.isFinished()) {
            int currentPageIndex = getCurrentPageIndex();
            if (currentPageIndex > 0) {
                View focusView = getFocusedChild();
                // 运是在上翻页中按，如果没有focus在view中，直接跳转
                if (focusView != null) {
                    int targetPageIndex = currentPageIndex - 1;
                    View targetView = null;
                    if (targetPageIndex > 0) {
                        targetPageIndex -= (mHeaderView != null) ? 1 : 0;
                        int targetPosition = mGridRows * mGridColumns * targetPageIndex;
                        targetView = getViewAt(targetPosition);
                    } else if (mHeaderView != null) {
                        if (mHeaderFocusId > 0) {
                            targetView = mHeaderView.findViewById(mHeaderFocusId);
                        } else {
                            targetView = mHeaderView;
                        }
                    } else {
                        int targetPosition = mGridRows * mGridColumns * targetPageIndex;
                        targetView = getViewAt(targetPosition);
                    }

                    if (targetView != null) {
                        targetView.requestFocus();
                    }
                } else {
                    moveToPreviousPage();
                }
            }
        }
    }

    /**
     * Maps a page direction to previous or next page; other directions do nothing.
     */
    public void focusToNextPage(ContentPageInterface.PageDirect direct) {
        switch (direct) {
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

    /**
     * Replaces any previous listener; null removes it.
     */
    public void setListener(IListener listener) {
        mListener = listener;
    }

    /**
     * Unless the parent fixes the height, it is forced to rows of blocks plus spacing plus
     * vertical padding top and bottom. Example: 3 rows of 150 with spacing 10 and padding 13 give
     * 450 + 20 + 26 = 496.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY ?
                MeasureSpec.makeMeasureSpec(mContentPaddingVertical * 2 + mGridBlockHeight * mGridRows + mGridVertialSpacing * (mGridRows - 1),
                        MeasureSpec.EXACTLY) : heightMeasureSpec);
    }

    /**
     * The old header is removed from the children before the field changes, so it cannot be left
     * attached. null removes the header. A rebuild is posted after the reset.
     */
    public void setHeaderView(View headerView) {
        removeHeaderView();
        mHeaderView = headerView;
        reset();
        sendMessageToCheckViews();
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    /**
     * Finds only attached cells, by linear scan; returns null when the position has no view now.
     */
    public View getViewAt(int position) {
        for (Map.Entry<View, Integer> entry : mViewPositions.entrySet()) {
            if (entry.getValue() == position) {
                return entry.getKey();
            }
        }
        return null;
    }

    /**
     * Limits the candidates for focus search. When focus is already inside and moving left or
     * right, every visible child is offered, so focus can cross into a preloaded neighbouring page
     * and the focus listener then pages. Otherwise only children in the current page (snap mode)
     * or fully on screen are offered.
     */
    @Override
    public void addFocusables(ArrayList<View> views, int direction, int focusableMode) {
        mLogger.d("addFocusables");
        int currentPageIndex = getCurrentPageIndex();
        int pageX = getPageOffsetX(currentPageIndex);
        int pageXRight = pageX + mPageWidth;
        int scrollX = getScrollX();
        int scrollXRight = getScrollX() + getWidth();
        int count = getChildCount();
        // 已有view获得焦点
        boolean focusInPageGridView = findFocus() != null;

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.VISIBLE) {
                boolean inPage;
                if (mLastPageGravitySameAsOthers) {
                    inPage = child.getRight() >= pageX && child.getLeft() <= pageXRight;
                } else {
                    inPage = child.getLeft() >= scrollX && child.getRight() <= scrollXRight;
                }

                // 焦点已在本控件内且不是上下方向时，加入所有子view
                if ((focusInPageGridView && direction != View.FOCUS_UP && direction != View.FOCUS_DOWN) || inPage) {
                    child.addFocusables(views, direction, focusableMode);
                }
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Keys are consumed during a slide, so focus cannot move while content is moving.
        if (!mScroller.isFinished()) {
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    /**
     * 判断焦点是否在最右边
     * 
     * @param position
     *            焦点位置
     * @return 是否最右边
     */
    public boolean isRightEdge(int position) {
        int itemCount = 0;
        if (mAdapter != null) {
            itemCount = mAdapter.getCount();
        }
        // 焦点位置在最后一页的最后一行或者最右边一列
        int pageCount = (int) Math.ceil(itemCount * 1.0f / mGridSize);
        if (position >= (pageCount - 1) * mGridSize) {
            if (mOrientation == ORIENTATION_HORIZONTAL) {
                if ((position + 1) % mGridColumns == 0 || (position % mGridSize < mGridColumns && position == itemCount - 1)) {
                    return true;
                }
            } else {
                int lastColumnSize = itemCount % mGridRows;
                if (lastColumnSize == 0) {
                    lastColumnSize = mGridRows;
                }
                if (position >= itemCount - lastColumnSize) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Only positions on the first data page qualify: the first column, which means position %
     * columns == 0 when row-major or position < rows when column-major.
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
     * Row-major: first row of its page. Column-major: top of its column.
     */
    public boolean isFirstRow(int position) {
        if (mOrientation == ORIENTATION_HORIZONTAL) {
            return position % mGridSize < mGridColumns;
        }
        return position % mGridRows == 0;
    }

    /**
     * Row-major: either the page's last row or the data's last row. Example with 32 items and 5
     * columns: 32 % 5 = 2, so positions 30 and 31, plus 10 to 14 and 25 to 29. Column-major: the
     * bottom of a column, or the last item when all data fits in one column.
     */
    public boolean isLastRow(int position) {
        int itemCount = 0;
        if (mAdapter != null) {
            itemCount = mAdapter.getCount();
        }

        if (mOrientation == ORIENTATION_HORIZONTAL) {
            int pageMode = position % mGridSize;
            if (pageMode >= mGridSize - mGridColumns) {
                return true;
            } else {
                int m = itemCount % mGridColumns;
                if (m == 0) {
                    m = mGridColumns;
                }
                return position >= itemCount - m;
            }
        } else {
            int rowMode = position % mGridRows;
            if (rowMode == mGridRows - 1) {
                return true;
            } else if (position == itemCount - 1 && itemCount <= mGridRows) {
                return true;
            }
            return false;
        }
    }

    public boolean isFirstPageNow() {
        int currentPageIndex = getCurrentPageIndex();
        // With a header, page 0 is the header page.
        return currentPageIndex == 0;
    }

    public boolean isLastPageNow() {
        // Compared with getPageCount, so a header page is counted.
        int currentPageIndex = getCurrentPageIndex();
        int pageCount = getPageCount();
        return currentPageIndex == pageCount - 1;
    }

    /**
     * The set of cells to show depends on the width, so children are rebuilt synchronously here. A
     * selection requested before the view had a size is applied once both sides are positive.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        checkViews();
        if (w > 0 && h > 0 && mSelectionToSetWhenGetSize != null) {
            setSelection(mSelectionToSetWhenGetSize);
        }
    }

    @Override
    public int getCount() {
        return (mAdapter != null) ? mAdapter.getCount() : 0;
    }

    @Override
    public int getSelectedItemPosition() {
        return mSelectedPosition;
    }

    /**
     * Page indices and totals include the header page when a header is set.
     */
    public interface IListener {
        public void onPageSelected(int currentPage, int totalPage);
    }

    /**
     * Ignored while checkViews runs. Focus inside this view is traced up to the direct child
     * holding it. In snap mode, the view moves to the page under that child's horizontal centre;
     * otherwise it slides just enough to show the child. The position is recorded, and the
     * item-selected listener gets the view id as its last argument. Focus leaving the view clears
     * mFocusPosition but keeps mSelectedPosition.
     */
    @Override
    public void onGlobalFocusChanged(View oldFocus, View newFocus) {
        if (!isInLayoutProcess()) {
            if (FocusViewUtil.isParentAndChildRelation(this, newFocus)) {
                while (newFocus.getParent() != null && newFocus.getParent() instanceof View && newFocus.getParent() != this) {
                    newFocus = (View) newFocus.getParent();
                }

                if (mLastPageGravitySameAsOthers) {
                    int currentIndex = getCurrentPageIndex();
                    int viewPageIndex = getPageIndexOfX(newFocus.getLeft() + newFocus.getWidth() / 2);
                    if (viewPageIndex != currentIndex) {
                        moveToPage(currentIndex, viewPageIndex, true);
                    }
                } else {
                    if (!isViewWholeVisible(newFocus)) {
                        slideToShowView(newFocus);
                    }
                }

                mFocusPosition = mViewPositions.get(newFocus);
                // Focus on the header or on any child without a position gives a null focus
                // position and a selected position of 0.
                mSelectedPosition = (mFocusPosition != null) ? mFocusPosition : 0;
                if (getOnItemSelectedListener() != null) {
                    getOnItemSelectedListener().onItemSelected(this, newFocus, mSelectedPosition, newFocus.getId());
                }
            } else {
                mFocusPosition = null;
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is tied to the tree the view is attached to.
        bindListener();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unbindListener();
    }

    /**
     * Takes the gesture from the children once a horizontal move passes the slop, or from a touch
     * down during a slide. The X stored when the slop is crossed becomes the start point that
     * onTouchEvent measures the swipe from.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        if ((action == MotionEvent.ACTION_MOVE) && (mIsBeingDragged)) {
            return true; // if we are sure to drag , intercept.
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionX = ev.getX();
                mIsBeingDragged = !mScroller.isFinished();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                final float x = ev.getX();
                final int xDiff = (int) Math.abs(x - mLastMotionX);
                if (xDiff > mTouchSlop) {
                    mIsBeingDragged = true;
                    mLastMotionX = x;
                }
                break;
        }
        return mIsBeingDragged;

    }

    /**
     * Pages by swipe, never by dragging content: on release, a horizontal travel beyond the slop
     * from the last stored X turns to the previous page when the finger moved right and to the
     * next page when it moved left. A touch down with no children returns false, so the rest of
     * that gesture is not delivered here; a touch down during a slide stops it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                mIsBeingDragged = getChildCount() != 0;
                if (mIsBeingDragged) {
                    if (!mScroller.isFinished()) {
                        mScroller.abortAnimation();
                    }
                    mLastMotionX = event.getX();
                } else {
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged && getChildCount() > 0) {
                    final float x = event.getX();
                    final float xDiff = Math.abs(x - mLastMotionX);
                    if (xDiff > mTouchSlop) {
                        if (x > mLastMotionX) {
                            focusToNextPage(ContentPageInterface.PageDirect.PAGE_DIRECT_LEFT);
                        } else
                            focusToNextPage(ContentPageInterface.PageDirect.PAGE_DIRECT_RIGHT);
                    }
                }
                
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Called at the end of every checkViews; null removes it.
     */
    public void setPageChangeListener(OnPageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    /**
     * Receives the visible item views and all attached item views as live sets.
     */
    public interface OnPageChangeListener {
        public void onPageChange(Set<View> visibleViews, Set<View> allViews);
    }

    /**
     * Read on each fillList; the mode also decides whether slide steps trigger rebuilds.
     */
    public static enum FillViewMode {
        /** 同步预加载左右一页的view */
        DEFAULT,
        /**
         * 首次在第一页加载时不预加载左右一页，之后与DEFAULT相同
         */
        QUIICKLY_INIT,
        /**
         * 不提前加载左右一页，slide中在消息里加载进入可见范围的view
         */
        NO_PRELOAD
    }
}
