/*
 * Stacks adapter-supplied pages vertically and moves between them by finger drags and animated
 * snaps. populate asks the adapter to keep the current page plus up to mOffscreenPageLimit
 * neighbours on each side, and records each kept page as an ItemInfo in mItems.
 * calculatePageOffsets gives each kept page a vertical offset in units of client height, which
 * onLayout turns into pixel tops and which scrolling uses as targets and bounds.
 * onInterceptTouchEvent and onTouchEvent decide whether to drag or leave the gesture to a
 * scrollable child, and performDrag moves scrollY within mFirstOffset and mLastOffset. On release,
 * determineTargetPage picks a page and setCurrentItemInternal starts a Scroller animation that
 * computeScroll advances each frame until completeScroll ends it. SavedState carries the current
 * index and adapter state, and setAdapter applies it later if no adapter is set yet.
 */
package com.midevan.market.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.ParcelableCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * 竖向翻页的ViewPager(商品详情: 上一页信息, 上滑到详情页). 按support库ViewPager的做法实现:
 * 适配器创建当前页和上下各一页, 手指上下拖动, 松手后吸附到整页.
 */
public class VerticalViewPager extends ViewGroup {
    /**
     * Number of pages kept above and below the current page, so at most three positions form the
     * window that populate aims for.
     */
    private static final int DEFAULT_OFFSCREEN_PAGES = 1;
    private static final int MAX_SETTLE_DURATION = 600; // ms
    /**
     * MIN_DISTANCE_FOR_FLING, MIN_FLING_VELOCITY and CLOSE_ENOUGH are in dp and are scaled by
     * screen density in initViewPager. At density 2 they become a 50 px fling distance, 800 px/s
     * minimum velocity and a 4 px close-enough distance. The velocity is per second because
     * ACTION_UP computes it with units of 1000.
     */
    private static final int MIN_DISTANCE_FOR_FLING = 25; // dp
    private static final int MIN_FLING_VELOCITY = 400; // dp
    private static final int CLOSE_ENOUGH = 2; // dp
    private static final int INVALID_POINTER = -1;

    /**
     * Used to re-sort mItems after dataSetChanged rewrites positions, because populate,
     * calculatePageOffsets and onDraw all walk mItems assuming ascending position.
     */
    private static final Comparator<ItemInfo> COMPARATOR = new ItemPositionComparator();
    /**
     * Passed to the Scroller, so it shapes every animated snap.
     */
    private static final Interpolator sInterpolator = new EaseOutQuintInterpolator();

    /**
     * 一页: 适配器给的对象、位置、高度占比和在整个内容里的偏移(以页高为1)
     */
    static class ItemInfo {
        Object object;
        int position;
        /**
         * Set on every kept page when a jump skips past the offscreen window, so populate will not
         * destroy those pages while the animation passes over them. completeScroll clears the
         * flag.
         */
        boolean scrolling;
        /**
         * Fraction of client height the page occupies, taken from the adapter's getPageWidth.
         * onMeasure multiplies it by client height to size the child.
         */
        float heightFactor;
        /**
         * Top of the page in units of client height, with margins included. For example, with
         * client height 800 an offset of 1.02 places the child's top 816 px below the top padding.
         */
        float offset;
    }

    /**
     * One entry per page the adapter has instantiated, kept in ascending position order; the
     * current page sits somewhere inside, not necessarily at the middle.
     */
    private final ArrayList<ItemInfo> mItems = new ArrayList<ItemInfo>();
    /**
     * Scratch entry reused by infoForCurrentScrollPosition for positions missing from mItems. Its
     * fields are overwritten on the next call, so callers must not hold on to it.
     */
    private final ItemInfo mTempItem = new ItemInfo();
    private PagerAdapter mAdapter;
    private int mCurItem;
    /**
     * State delivered to onRestoreInstanceState before any adapter exists is parked here and used
     * by setAdapter. The value -1 means nothing is pending.
     */
    private int mRestoredCurItem = -1;
    private Parcelable mRestoredAdapterState = null;
    private ClassLoader mRestoredClassLoader = null;
    private Scroller mScroller;
    private PagerObserver mObserver;
    private int mPageMargin;
    private Drawable mMarginDrawable;
    /**
     * Scroll limits in page units. They stay unbounded until calculatePageOffsets finds the first
     * or last adapter position among the kept pages.
     */
    private float mFirstOffset = -Float.MAX_VALUE;
    private float mLastOffset = Float.MAX_VALUE;
    private final int mOffscreenPageLimit = DEFAULT_OFFSCREEN_PAGES;
    private boolean mInLayout;
    /**
     * Set on ACTION_UP so populate does nothing until the snap finishes; completeScroll or a new
     * ACTION_DOWN clears it.
     */
    private boolean mPopulatePending;
    private boolean mIsBeingDragged;
    /**
     * Set once a gesture is judged horizontal or is handed to a scrollable child, and stays set
     * until the next down, up or cancel, so later moves of that gesture are not intercepted.
     */
    private boolean mIsUnableToDrag;
    private int mTouchSlop;
    private float mLastMotionX;
    private float mLastMotionY;
    private float mInitialMotionX;
    private float mInitialMotionY;
    /**
     * Pointer id whose Y drives the drag. It switches when that pointer lifts, and is
     * INVALID_POINTER between gestures.
     */
    private int mActivePointerId = INVALID_POINTER;
    private VelocityTracker mVelocityTracker;
    private int mMinimumVelocity;
    private int mMaximumVelocity;
    private int mFlingDistance;
    private int mCloseEnough;
    /**
     * While true, setCurrentItemInternal only records the item and requests layout, and onLayout
     * then jumps to it without animation. It is reset to true on attach and in setAdapter.
     */
    private boolean mFirstLayout = true;
    private ViewPager.OnPageChangeListener mOnPageChangeListener;
    /**
     * Run immediately or posted by completeScroll when a settle ends or skipped pages are
     * released, and removed again on detach.
     */
    private final Runnable mEndScrollRunnable = new VerticalPagerSettleRunnable(this);
    /**
     * Mirrors ViewPager's idle, dragging and settling states; completeScroll reads it to know
     * whether an animation needs finishing.
     */
    private int mScrollState = ViewPager.SCROLL_STATE_IDLE;

    public VerticalViewPager(Context context) {
        super(context);
        initViewPager();
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViewPager();
    }

    private void initViewPager() {
        // Drawing is enabled up front so onDraw runs; setPageMarginDrawable later turns it off
        // again when the drawable is null.
        setWillNotDraw(false);
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        setFocusable(true);
        final Context context = getContext();
        mScroller = new Scroller(context, sInterpolator);
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        final float density = context.getResources().getDisplayMetrics().density;
        // Uses the paging variant of the touch slop. Minimum velocity and fling distance are
        // scaled from dp, while maximum velocity comes already in pixels.
        mTouchSlop = configuration.getScaledPagingTouchSlop();
        mMinimumVelocity = (int) (MIN_FLING_VELOCITY * density);
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
        mFlingDistance = (int) (MIN_DISTANCE_FOR_FLING * density);
        mCloseEnough = (int) (CLOSE_ENOUGH * density);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the pending end-of-scroll work and aborting the animation stops either of them
        // from touching the adapter after the view leaves the window.
        removeCallbacks(mEndScrollRunnable);
        if (mScroller != null && !mScroller.isFinished()) {
            mScroller.abortAnimation();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Forces the next layout to jump straight to mCurItem, because scroll offsets may have
        // become stale while detached.
        mFirstLayout = true;
    }

    void setScrollState(int newState) {
        // Listeners are told only about real state changes, so repeated calls with the same state
        // are silent.
        if (mScrollState == newState) {
            return;
        }
        mScrollState = newState;
        if (mOnPageChangeListener != null) {
            mOnPageChangeListener.onPageScrollStateChanged(newState);
        }
    }

    public void setAdapter(PagerAdapter adapter) {
        // The old adapter's pages are destroyed inside one startUpdate/finishUpdate batch, the
        // views are removed and scrolling returns to the top and page 0 before the new adapter is
        // attached.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
            mAdapter.startUpdate(this);
            for (int i = 0; i < mItems.size(); i++) {
                final ItemInfo ii = mItems.get(i);
                mAdapter.destroyItem(this, ii.position, ii.object);
            }
            mAdapter.finishUpdate(this);
            mItems.clear();
            removeAllViews();
            mCurItem = 0;
            scrollTo(0, 0);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            if (mObserver == null) {
                mObserver = new PagerObserver();
            }
            mAdapter.registerDataSetObserver(mObserver);
            mPopulatePending = false;
            // wasFirstLayout is captured before mFirstLayout is forced back to true. If the view
            // was already laid out, populate builds pages right away; otherwise the requested
            // layout does it through onMeasure.
            final boolean wasFirstLayout = mFirstLayout;
            mFirstLayout = true;
            if (mRestoredCurItem >= 0) {
                mAdapter.restoreState(mRestoredAdapterState, mRestoredClassLoader);
                // always=true makes this run even when the restored index equals mCurItem. Because
                // mFirstLayout is true, it only records the item and lets layout perform the jump.
                setCurrentItemInternal(mRestoredCurItem, false, true, 0);
                mRestoredCurItem = -1;
                mRestoredAdapterState = null;
                mRestoredClassLoader = null;
            } else if (!wasFirstLayout) {
                populate();
            } else {
                requestLayout();
            }
        }
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mOnPageChangeListener = listener;
    }

    /**
     * 翻到第item页, 已布局时平滑滚动
     */
    public void setCurrentItem(int item) {
        // Clearing the pending flag lets a jump requested in the middle of a snap populate at
        // once. The jump is animated only once the first layout is done.
        mPopulatePending = false;
        setCurrentItemInternal(item, !mFirstLayout, false, 0);
    }

    private void setCurrentItemInternal(int item, boolean smoothScroll, boolean always, int velocity) {
        // With no adapter or an empty adapter, nothing happens. Unless always is set, asking for
        // the page already shown is also a no-op, provided pages exist.
        if (mAdapter == null || mAdapter.getCount() <= 0) {
            return;
        }
        if (!always && mCurItem == item && mItems.size() != 0) {
            return;
        }
        // Out-of-range targets are clamped: with 5 pages, 9 becomes 4 and -2 becomes 0.
        if (item < 0) {
            item = 0;
        } else if (item >= mAdapter.getCount()) {
            item = mAdapter.getCount() - 1;
        }
        // A jump wider than the window, such as from 0 to 3 with limit 1, marks every kept page as
        // scrolling so the animation can pass over them before populate is allowed to drop them.
        if (item > (mCurItem + mOffscreenPageLimit) || item < (mCurItem - mOffscreenPageLimit)) {
            // 跳过的页在滚动结束前不销毁
            for (int i = 0; i < mItems.size(); i++) {
                mItems.get(i).scrolling = true;
            }
        }
        // Computed before mCurItem changes, because populate(item) overwrites it.
        final boolean dispatchSelected = mCurItem != item;
        if (mFirstLayout) {
            mCurItem = item;
            if (dispatchSelected && mOnPageChangeListener != null) {
                mOnPageChangeListener.onPageSelected(item);
            }
            requestLayout();
        } else {
            // populate runs first so that mCurItem and the offsets are updated before scrollToItem
            // looks up the target with infoForPosition.
            populate(item);
            scrollToItem(item, smoothScroll, velocity, dispatchSelected);
        }
    }

    private void scrollToItem(int item, boolean smoothScroll, int velocity, boolean dispatchSelected) {
        // The target pixel is client height times the page offset, clamped to the first and last
        // offsets. For example, height 800, offset 2.0 and mLastOffset 1.0 give destY 800. When
        // the page is not kept, destY stays 0.
        final ItemInfo curInfo = infoForPosition(item);
        int destY = 0;
        if (curInfo != null) {
            final int height = getClientHeight();
            destY = (int) (height * Math.max(mFirstOffset, Math.min(curInfo.offset, mLastOffset)));
        }
        if (smoothScroll) {
            // On the animated path, listeners are notified after the animation starts. On the
            // instant path, any settle is finished first, then the view jumps and reports the new
            // scroll position.
            smoothScrollTo(0, destY, velocity);
            if (dispatchSelected && mOnPageChangeListener != null) {
                mOnPageChangeListener.onPageSelected(item);
            }
        } else {
            if (dispatchSelected && mOnPageChangeListener != null) {
                mOnPageChangeListener.onPageSelected(item);
            }
            completeScroll(false);
            scrollTo(0, destY);
            pageScrolled(destY);
        }
    }

    /**
     * 两页之间的间距(像素)
     */
    public void setPageMargin(int marginPixels) {
        // The height is unchanged, so recomputeScrollPosition only rescales for the new margin,
        // keeping the same page fraction visible. Layout then recomputes the offsets with the new
        // margin.
        final int oldMargin = mPageMargin;
        mPageMargin = marginPixels;
        final int height = getHeight();
        recomputeScrollPosition(height, height, marginPixels, oldMargin);
        requestLayout();
    }

    /**
     * 两页间距里画的图
     */
    public void setPageMarginDrawable(Drawable d) {
        mMarginDrawable = d;
        // Drawing is skipped entirely when there is no drawable to paint in the gaps.
        setWillNotDraw(d == null);
        invalidate();
    }

    private int getClientHeight() {
        // Based on the measured height, so this is 0 before the first measure. Callers that divide
        // by it either guard against zero or run only after layout.
        return getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
    }

    /**
     * Maps a distance ratio from 0 to 1 onto sin((f-0.5)*0.15π), which runs from about -0.233 to
     * 0.233. For example, f=0.5 gives 0 and f=1 gives about 0.233.
     */
    private float distanceInfluenceForSnapDuration(float f) {
        f -= 0.5f;
        f *= 0.3f * Math.PI / 2.0f;
        return (float) Math.sin(f);
    }

    private void smoothScrollTo(int x, int y, int velocity) {
        // Without children there is nothing to animate. At zero distance the settle is completed
        // at once, pages are repopulated and the state goes idle.
        if (getChildCount() == 0) {
            return;
        }
        int sx = getScrollX();
        int sy = getScrollY();
        int dx = x - sx;
        int dy = y - sy;
        if (dx == 0 && dy == 0) {
            completeScroll(false);
            populate();
            setScrollState(ViewPager.SCROLL_STATE_IDLE);
            return;
        }
        setScrollState(ViewPager.SCROLL_STATE_SETTLING);
        final int height = getClientHeight();
        final int halfHeight = height / 2;
        // When a velocity is given, duration is four times the time needed to cover the eased
        // distance at that speed. For example, height 800 and dy 800 give ratio 1 and distance
        // about 493; at 2000 px/s that is 4*247 = 988 ms, capped to 600.
        final float distanceRatio = Math.min(1f, 1.0f * Math.abs(dy) / height);
        final float distance = halfHeight + halfHeight * distanceInfluenceForSnapDuration(distanceRatio);
        int duration;
        velocity = Math.abs(velocity);
        if (velocity > 0) {
            duration = 4 * Math.round(1000 * Math.abs(distance / velocity));
        } else {
            // Without a velocity, duration grows with the pages crossed. For example, dy 400 with
            // an 800 px page and no margin gives a pageDelta of 0.5 and 150 ms.
            final float pageHeight = height * mAdapter.getPageWidth(mCurItem);
            final float pageDelta = (float) Math.abs(dy) / (pageHeight + mPageMargin);
            duration = (int) ((pageDelta + 1) * 100);
        }
        duration = Math.min(duration, MAX_SETTLE_DURATION);
        mScroller.startScroll(sx, sy, dx, dy, duration);
        ViewCompat.postInvalidateOnAnimation(this);
    }

    private ItemInfo addNewItem(int position, int index) {
        // The adapter creates the page. The caller must pass the index that keeps mItems sorted by
        // position; an out-of-range index appends.
        ItemInfo ii = new ItemInfo();
        ii.position = position;
        ii.object = mAdapter.instantiateItem(this, position);
        ii.heightFactor = mAdapter.getPageWidth(position);
        if (index < 0 || index >= mItems.size()) {
            mItems.add(ii);
        } else {
            mItems.add(index, ii);
        }
        return ii;
    }

    private void dataSetChanged() {
        // Asks the adapter where each kept object now lives. Objects reported as POSITION_NONE are
        // removed and destroyed in one startUpdate/finishUpdate batch, and objects that moved get
        // their new position.
        final int adapterCount = mAdapter.getCount();
        // Also repopulate when the window is not full but the adapter has more pages. For example,
        // with 2 kept pages, limit 1 and a count of 5, this is true.
        boolean needPopulate = mItems.size() < mOffscreenPageLimit * 2 + 1 && mItems.size() < adapterCount;
        int newCurrItem = mCurItem;
        boolean isUpdating = false;
        for (int i = 0; i < mItems.size(); i++) {
            final ItemInfo ii = mItems.get(i);
            final int newPos = mAdapter.getItemPosition(ii.object);
            if (newPos == PagerAdapter.POSITION_UNCHANGED) {
                continue;
            }
            if (newPos == PagerAdapter.POSITION_NONE) {
                mItems.remove(i);
                // Stepping back re-examines the same index, which the following entry has now
                // shifted into.
                i--;
                if (!isUpdating) {
                    mAdapter.startUpdate(this);
                    isUpdating = true;
                }
                mAdapter.destroyItem(this, ii.position, ii.object);
                needPopulate = true;
                if (mCurItem == ii.position) {
                    // If the current page was removed, it stays at the same index unless that is
                    // now past the end. For example, current 4 with the new count 4 becomes 3.
                    newCurrItem = Math.max(0, Math.min(mCurItem, adapterCount - 1));
                }
                continue;
            }
            if (ii.position != newPos) {
                if (ii.position == mCurItem) {
                    newCurrItem = newPos;
                }
                ii.position = newPos;
                needPopulate = true;
            }
        }
        if (isUpdating) {
            mAdapter.finishUpdate(this);
        }
        // Rewritten positions can leave mItems out of order, and the page walks that follow
        // require ascending order.
        Collections.sort(mItems, COMPARATOR);
        if (needPopulate) {
            // always=true forces a rebuild and a jump without animation, even when newCurrItem
            // equals mCurItem.
            setCurrentItemInternal(newCurrItem, false, true, 0);
            requestLayout();
        }
    }

    void populate() {
        populate(mCurItem);
    }

    /**
     * 让适配器创建当前页和上下mOffscreenPageLimit页, 销毁其余页, 并算出各页偏移
     */
    void populate(int newCurrentItem) {
        ItemInfo oldCurInfo = null;
        // mCurItem changes even if the method returns early. The old current entry is kept so
        // calculatePageOffsets can continue offsets from it, which keeps scrolling continuous.
        if (mCurItem != newCurrentItem) {
            oldCurInfo = infoForPosition(mCurItem);
            mCurItem = newCurrentItem;
        }
        if (mAdapter == null) {
            return;
        }
        // 手指松开后到滚动结束前不创建新页; 没挂到窗口前也不创建
        if (mPopulatePending || getWindowToken() == null) {
            return;
        }
        mAdapter.startUpdate(this);
        final int pageLimit = mOffscreenPageLimit;
        // Limits of the window, clamped to the adapter. For example, current 0 with count 5 gives
        // positions 0 to 1.
        final int startPos = Math.max(0, mCurItem - pageLimit);
        final int count = mAdapter.getCount();
        final int endPos = Math.min(count - 1, mCurItem + pageLimit);

        int curIndex;
        ItemInfo curItem = null;
        // Finds the current page's entry, or leaves curIndex at the first entry past it, which is
        // where a new current entry is inserted.
        for (curIndex = 0; curIndex < mItems.size(); curIndex++) {
            final ItemInfo ii = mItems.get(curIndex);
            if (ii.position >= mCurItem) {
                if (ii.position == mCurItem) {
                    curItem = ii;
                }
                break;
            }
        }
        // For an empty adapter no current page is created, and setPrimaryItem below receives null.
        if (curItem == null && count > 0) {
            curItem = addNewItem(mCurItem, curIndex);
        }

        if (curItem != null) {
            // Walks positions upward from just above the current page. Pages are counted or
            // created until their height covers topHeightNeeded; once it is covered, kept pages
            // outside the window that are not scrolling are destroyed.
            float extraHeightTop = 0.f;
            int itemIndex = curIndex - 1;
            ItemInfo ii = itemIndex >= 0 ? mItems.get(itemIndex) : null;
            final int clientHeight = getClientHeight();
            // Target height above: for a current factor of 1 and no padding it is 2-1+0 = 1, so
            // one full page above is enough. With client height 0 the target is 0 and only the
            // window decides.
            final float topHeightNeeded = clientHeight <= 0 ? 0 : 2.f - curItem.heightFactor + (float) getPaddingTop() / (float) clientHeight;
            for (int pos = mCurItem - 1; pos >= 0; pos--) {
                if (extraHeightTop >= topHeightNeeded && pos < startPos) {
                    if (ii == null) {
                        break;
                    }
                    if (pos == ii.position && !ii.scrolling) {
                        mItems.remove(itemIndex);
                        mAdapter.destroyItem(this, pos, ii.object);
                        // The removed entry lay before the current one, so both indices move down
                        // by one.
                        itemIndex--;
                        curIndex--;
                        ii = itemIndex >= 0 ? mItems.get(itemIndex) : null;
                    }
                } else if (ii != null && pos == ii.position) {
                    extraHeightTop += ii.heightFactor;
                    itemIndex--;
                    ii = itemIndex >= 0 ? mItems.get(itemIndex) : null;
                } else {
                    // Inserting just after itemIndex keeps position order. The current entry
                    // shifts one place right, hence curIndex++.
                    ii = addNewItem(pos, itemIndex + 1);
                    extraHeightTop += ii.heightFactor;
                    curIndex++;
                    ii = itemIndex >= 0 ? mItems.get(itemIndex) : null;
                }
            }

            // The bottom pass starts from the current page's own height and needs 2 plus the
            // bottom padding fraction. A current page of factor 1 therefore needs one full page
            // below, and the pass is skipped when the current page alone reaches 2.
            float extraHeightBottom = curItem.heightFactor;
            itemIndex = curIndex + 1;
            if (extraHeightBottom < 2.f) {
                ii = itemIndex < mItems.size() ? mItems.get(itemIndex) : null;
                final float bottomHeightNeeded = clientHeight <= 0 ? 0 : (float) getPaddingBottom() / (float) clientHeight + 2.f;
                for (int pos = mCurItem + 1; pos < count; pos++) {
                    if (extraHeightBottom >= bottomHeightNeeded && pos > endPos) {
                        if (ii == null) {
                            break;
                        }
                        if (pos == ii.position && !ii.scrolling) {
                            mItems.remove(itemIndex);
                            mAdapter.destroyItem(this, pos, ii.object);
                            // After a removal the next entry slides into itemIndex, so the index
                            // is not advanced.
                            ii = itemIndex < mItems.size() ? mItems.get(itemIndex) : null;
                        }
                    } else if (ii != null && pos == ii.position) {
                        extraHeightBottom += ii.heightFactor;
                        itemIndex++;
                        ii = itemIndex < mItems.size() ? mItems.get(itemIndex) : null;
                    } else {
                        ii = addNewItem(pos, itemIndex);
                        itemIndex++;
                        extraHeightBottom += ii.heightFactor;
                        ii = itemIndex < mItems.size() ? mItems.get(itemIndex) : null;
                    }
                }
            }
            calculatePageOffsets(curItem, curIndex, oldCurInfo);
        }
        // The primary page is set before finishUpdate closes the batch opened by startUpdate
        // above.
        mAdapter.setPrimaryItem(this, mCurItem, curItem != null ? curItem.object : null);
        mAdapter.finishUpdate(this);
    }

    private void calculatePageOffsets(ItemInfo curItem, int curIndex, ItemInfo oldCurInfo) {
        final int count = mAdapter.getCount();
        final int height = getClientHeight();
        // Converts the margin to page units: 16 px with height 800 gives 0.02. Positions missing
        // from mItems are stepped over using getPageWidth plus the margin, so the offsets still
        // match the adapter's layout.
        final float marginOffset = height > 0 ? (float) mPageMargin / height : 0;
        // 当前页换了: 先按旧当前页的偏移推出新当前页的偏移, 保持滚动位置连续
        if (oldCurInfo != null) {
            final int oldCurPosition = oldCurInfo.position;
            // The current page moved down: offsets run forward from the old current page's bottom
            // edge to the new current page, so the new page lands exactly where the old scroll
            // position expects it.
            if (oldCurPosition < curItem.position) {
                int itemIndex = 0;
                float offset = oldCurInfo.offset + oldCurInfo.heightFactor + marginOffset;
                for (int pos = oldCurPosition + 1; pos <= curItem.position && itemIndex < mItems.size(); pos++) {
                    ItemInfo ii = mItems.get(itemIndex);
                    while (pos > ii.position && itemIndex < mItems.size() - 1) {
                        itemIndex++;
                        ii = mItems.get(itemIndex);
                    }
                    while (pos < ii.position) {
                        offset += mAdapter.getPageWidth(pos) + marginOffset;
                        pos++;
                    }
                    ii.offset = offset;
                    offset += ii.heightFactor + marginOffset;
                }
            } else if (oldCurPosition > curItem.position) {
                int itemIndex = mItems.size() - 1;
                float offset = oldCurInfo.offset;
                for (int pos = oldCurPosition - 1; pos >= curItem.position && itemIndex >= 0; pos--) {
                    ItemInfo ii = mItems.get(itemIndex);
                    while (pos < ii.position && itemIndex > 0) {
                        itemIndex--;
                        ii = mItems.get(itemIndex);
                    }
                    while (pos > ii.position) {
                        offset -= mAdapter.getPageWidth(pos) + marginOffset;
                        pos--;
                    }
                    offset -= ii.heightFactor + marginOffset;
                    ii.offset = offset;
                }
            }
        }

        // 以当前页为基准排其余各页
        final int itemCount = mItems.size();
        float offset = curItem.offset;
        int pos = curItem.position - 1;
        // The limits stay unbounded unless the current page is itself the first or last position.
        // The loops below tighten them when page 0 or the last page is kept.
        mFirstOffset = curItem.position == 0 ? curItem.offset : -Float.MAX_VALUE;
        mLastOffset = curItem.position == count - 1 ? curItem.offset + curItem.heightFactor - 1 : Float.MAX_VALUE;
        // Pages above the current one are placed by subtracting heights and margins from its
        // offset. The inner loop skips missing positions by their adapter heights.
        for (int i = curIndex - 1; i >= 0; i--, pos--) {
            final ItemInfo ii = mItems.get(i);
            while (pos > ii.position) {
                offset -= mAdapter.getPageWidth(pos--) + marginOffset;
            }
            offset -= ii.heightFactor + marginOffset;
            ii.offset = offset;
            if (ii.position == 0) {
                mFirstOffset = offset;
            }
        }
        // Pages below start after the current page and its margin.
        offset = curItem.offset + curItem.heightFactor + marginOffset;
        pos = curItem.position + 1;
        for (int i = curIndex + 1; i < itemCount; i++, pos++) {
            final ItemInfo ii = mItems.get(i);
            while (pos < ii.position) {
                offset += mAdapter.getPageWidth(pos++) + marginOffset;
            }
            if (ii.position == count - 1) {
                // The limit is set so the last page's bottom meets the view's bottom. For example,
                // offset 2.04 and factor 0.5 give 1.54.
                mLastOffset = offset + ii.heightFactor - 1;
            }
            ii.offset = offset;
            offset += ii.heightFactor + marginOffset;
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);
        // Only the index and the adapter's own state are saved. Offsets and page objects are
        // rebuilt by populate after the restore.
        ss.position = mCurItem;
        if (mAdapter != null) {
            ss.adapterState = mAdapter.saveState();
        }
        return ss;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Foreign state is passed straight to the superclass.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        // With an adapter present the restore takes effect now; otherwise the values wait for
        // setAdapter.
        if (mAdapter != null) {
            mAdapter.restoreState(ss.adapterState, ss.loader);
            setCurrentItemInternal(ss.position, false, true, 0);
        } else {
            mRestoredCurItem = ss.position;
            mRestoredAdapterState = ss.adapterState;
            mRestoredClassLoader = ss.loader;
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // 测量中由适配器加入的页不再触发布局
        if (mInLayout) {
            addViewInLayout(child, index, params);
        } else {
            super.addView(child, index, params);
        }
    }

    @Override
    public void removeView(View view) {
        // Mirrors addView: pages destroyed by populate during onMeasure are removed without
        // requesting another layout.
        if (mInLayout) {
            removeViewInLayout(view);
        } else {
            super.removeView(view);
        }
    }

    private ItemInfo infoForChild(View child) {
        // Linear search through the adapter's isViewFromObject. It returns null for views the
        // adapter did not supply; such views are measured at full height and not laid out.
        for (int i = 0; i < mItems.size(); i++) {
            ItemInfo ii = mItems.get(i);
            if (mAdapter.isViewFromObject(child, ii.object)) {
                return ii;
            }
        }
        return null;
    }

    private ItemInfo infoForPosition(int position) {
        // Returns null when the position is not among the kept pages.
        for (int i = 0; i < mItems.size(); i++) {
            ItemInfo ii = mItems.get(i);
            if (ii.position == position) {
                return ii;
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The view takes whatever size its spec offers, or 0 when the spec is unspecified.
        // populate runs with mInLayout set, so pages the adapter adds here do not request a new
        // layout yet are measured in this same pass.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        final int childWidthSize = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        final int childHeightSize = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        mInLayout = true;
        populate();
        mInLayout = false;
        final int childWidthSpec = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                final ItemInfo ii = mAdapter != null ? infoForChild(child) : null;
                final float heightFactor = ii != null ? ii.heightFactor : 1f;
                // Width is the exact client width; height is client height times the page's
                // factor, so 800 times 0.5 gives 400.
                child.measure(childWidthSpec, MeasureSpec.makeMeasureSpec((int) (childHeightSize * heightFactor), MeasureSpec.EXACTLY));
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only a height change matters for vertical paging.
        if (h != oldh) {
            recomputeScrollPosition(h, oldh, mPageMargin, mPageMargin);
        }
    }

    private void recomputeScrollPosition(int height, int oldHeight, int margin, int oldMargin) {
        // During an animation, only the scroller's end point is moved. Otherwise the same fraction
        // of a page plus margin stays in view: scrollY 816 with 800+16 becomes 1016 with 1000+16.
        if (oldHeight > 0 && !mItems.isEmpty()) {
            if (!mScroller.isFinished()) {
                mScroller.setFinalY(mCurItem * getClientHeight());
            } else {
                final int heightWithMargin = height - getPaddingTop() - getPaddingBottom() + margin;
                final int oldHeightWithMargin = oldHeight - getPaddingTop() - getPaddingBottom() + oldMargin;
                final float pageOffset = (float) getScrollY() / oldHeightWithMargin;
                scrollTo(getScrollX(), (int) (pageOffset * heightWithMargin));
            }
        } else {
            // On the first sizing, or with no pages, the view jumps to the current page's offset,
            // capped at mLastOffset.
            final ItemInfo ii = infoForPosition(mCurItem);
            final float scrollOffset = ii != null ? Math.min(ii.offset, mLastOffset) : 0;
            final int scrollPos = (int) (scrollOffset * (height - getPaddingTop() - getPaddingBottom()));
            if (scrollPos != getScrollY()) {
                completeScroll(false);
                scrollTo(getScrollX(), scrollPos);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int childHeight = b - t - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() != GONE && mAdapter != null) {
                final ItemInfo ii = infoForChild(child);
                if (ii != null) {
                    final int childLeft = getPaddingLeft();
                    // Child top is the top padding plus the client height times the offset, e.g.
                    // 800 times 1.02 gives 816. Children without an entry are not positioned.
                    final int childTop = getPaddingTop() + (int) (childHeight * ii.offset);
                    child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
                }
            }
        }
        if (mFirstLayout) {
            // The first layout jumps to mCurItem without notifying listeners, because
            // setCurrentItemInternal already did so while mFirstLayout was set.
            scrollToItem(mCurItem, false, 0, false);
        }
        mFirstLayout = false;
    }

    @Override
    public void computeScroll() {
        // Each frame moves the scroll to the scroller's current point, reports it and schedules
        // the next frame. Once the scroller stops, completeScroll(true) finishes the settle with
        // posted events.
        if (!mScroller.isFinished() && mScroller.computeScrollOffset()) {
            int oldX = getScrollX();
            int oldY = getScrollY();
            int x = mScroller.getCurrX();
            int y = mScroller.getCurrY();
            if (oldX != x || oldY != y) {
                scrollTo(x, y);
                if (!pageScrolled(y)) {
                    mScroller.abortAnimation();
                    scrollTo(x, 0);
                }
            }
            ViewCompat.postInvalidateOnAnimation(this);
            return;
        }
        completeScroll(true);
    }

    private boolean pageScrolled(int ypos) {
        // With no pages there is nothing to report, and false is returned.
        if (mItems.size() == 0) {
            return false;
        }
        final ItemInfo ii = infoForCurrentScrollPosition();
        final int height = getClientHeight();
        final int heightWithMargin = height + mPageMargin;
        final float marginOffset = (float) mPageMargin / height;
        final int currentPage = ii.position;
        // Fraction of the way through the page under the scroll position. For example, height 800,
        // no margin, ypos 1200, offset 1 and factor 1 give 0.5 and 400 px.
        final float pageOffset = (((float) ypos / height) - ii.offset) / (ii.heightFactor + marginOffset);
        final int offsetPixels = (int) (pageOffset * heightWithMargin);
        if (mOnPageChangeListener != null) {
            mOnPageChangeListener.onPageScrolled(currentPage, pageOffset, offsetPixels);
        }
        return true;
    }

    private void completeScroll(boolean postEvents) {
        // Only a settling animation is cut short. abortAnimation moves the scroller to its final
        // point, so the view jumps to the end and reports it.
        boolean needPopulate = mScrollState == ViewPager.SCROLL_STATE_SETTLING;
        if (needPopulate) {
            mScroller.abortAnimation();
            int oldX = getScrollX();
            int oldY = getScrollY();
            int x = mScroller.getCurrX();
            int y = mScroller.getCurrY();
            if (oldX != x || oldY != y) {
                scrollTo(x, y);
                if (y != oldY) {
                    pageScrolled(y);
                }
            }
        }
        // Releasing the pending flag and the scrolling marks lets the end-of-scroll runnable
        // repopulate freely. postEvents posts it to the next animation frame instead of running it
        // inline.
        mPopulatePending = false;
        for (int i = 0; i < mItems.size(); i++) {
            final ItemInfo ii = mItems.get(i);
            if (ii.scrolling) {
                needPopulate = true;
                ii.scrolling = false;
            }
        }
        if (needPopulate) {
            if (postEvents) {
                ViewCompat.postOnAnimation(this, mEndScrollRunnable);
            } else {
                mEndScrollRunnable.run();
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = ev.getActionMasked();
        // Up or cancel ends the gesture without intercepting. After the down event, a decided
        // gesture short-circuits here.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            resetTouch();
            return false;
        }
        if (action != MotionEvent.ACTION_DOWN) {
            if (mIsBeingDragged) {
                return true;
            }
            if (mIsUnableToDrag) {
                return false;
            }
        }
        switch (action) {
            case MotionEvent.ACTION_MOVE: {
                if (mActivePointerId == INVALID_POINTER) {
                    break;
                }
                final int pointerIndex = ev.findPointerIndex(mActivePointerId);
                if (pointerIndex < 0) {
                    break;
                }
                final float y = ev.getY(pointerIndex);
                final float dy = y - mLastMotionY;
                final float yDiff = Math.abs(dy);
                final float x = ev.getX(pointerIndex);
                final float xDiff = Math.abs(x - mInitialMotionX);
                // 页里面还能往这个方向滚动的View先滚
                if (dy != 0 && canScroll(this, false, (int) dy, (int) x, (int) y)) {
                    mLastMotionX = x;
                    mLastMotionY = y;
                    mIsUnableToDrag = true;
                    return false;
                }
                // Vertical movement since the last point must exceed the slop and be more than
                // twice the horizontal movement since the down; slop 16, dy 20 and dx 8 give 10 >
                // 8, so a drag starts. A horizontal move past the slop gives the gesture up
                // instead.
                if (yDiff > mTouchSlop && yDiff * 0.5f > xDiff) {
                    mIsBeingDragged = true;
                    requestParentDisallowInterceptTouchEvent(true);
                    setScrollState(ViewPager.SCROLL_STATE_DRAGGING);
                    // Starting the drag one slop away from the down point avoids a jump by the
                    // slop distance on the first drag frame.
                    mLastMotionY = dy > 0 ? mInitialMotionY + mTouchSlop : mInitialMotionY - mTouchSlop;
                    mLastMotionX = x;
                } else if (xDiff > mTouchSlop) {
                    mIsUnableToDrag = true;
                }
                if (mIsBeingDragged && performDrag(y)) {
                    ViewCompat.postInvalidateOnAnimation(this);
                }
                break;
            }
            case MotionEvent.ACTION_DOWN: {
                mLastMotionX = mInitialMotionX = ev.getX();
                mLastMotionY = mInitialMotionY = ev.getY();
                mActivePointerId = ev.getPointerId(0);
                mIsUnableToDrag = false;
                mScroller.computeScrollOffset();
                // A touch during a settle that is more than mCloseEnough px from its end catches
                // the page and continues as a drag; otherwise the settle is finished at once.
                if (mScrollState == ViewPager.SCROLL_STATE_SETTLING
                        && Math.abs(mScroller.getFinalY() - mScroller.getCurrY()) > mCloseEnough) {
                    // 还在吸附时按下: 接住继续拖
                    mScroller.abortAnimation();
                    mPopulatePending = false;
                    populate();
                    mIsBeingDragged = true;
                    requestParentDisallowInterceptTouchEvent(true);
                    setScrollState(ViewPager.SCROLL_STATE_DRAGGING);
                } else {
                    completeScroll(false);
                    mIsBeingDragged = false;
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_UP:
                onSecondaryPointerUp(ev);
                break;
        }
        // Every event seen here is fed to the tracker, so ACTION_UP in onTouchEvent has the full
        // history for the fling velocity.
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Down events on a screen edge are ignored, as is any touch when there are no pages. Every
        // other event returns true to keep receiving the gesture.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && ev.getEdgeFlags() != 0) {
            return false;
        }
        if (mAdapter == null || mAdapter.getCount() == 0) {
            return false;
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
        boolean needsInvalidate = false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                mScroller.abortAnimation();
                mPopulatePending = false;
                populate();
                mLastMotionX = mInitialMotionX = ev.getX();
                mLastMotionY = mInitialMotionY = ev.getY();
                mActivePointerId = ev.getPointerId(0);
                break;
            }
            case MotionEvent.ACTION_MOVE:
                if (!mIsBeingDragged) {
                    final int pointerIndex = ev.findPointerIndex(mActivePointerId);
                    if (pointerIndex == -1) {
                        needsInvalidate = resetTouch();
                        break;
                    }
                    final float y = ev.getY(pointerIndex);
                    final float yDiff = Math.abs(y - mLastMotionY);
                    final float x = ev.getX(pointerIndex);
                    final float xDiff = Math.abs(x - mLastMotionX);
                    // The drag test here is looser than in onInterceptTouchEvent: vertical
                    // movement only has to exceed the horizontal movement.
                    if (yDiff > mTouchSlop && yDiff > xDiff) {
                        mIsBeingDragged = true;
                        requestParentDisallowInterceptTouchEvent(true);
                        mLastMotionY = y - mInitialMotionY > 0 ? mInitialMotionY + mTouchSlop : mInitialMotionY - mTouchSlop;
                        mLastMotionX = x;
                        setScrollState(ViewPager.SCROLL_STATE_DRAGGING);
                    }
                }
                if (mIsBeingDragged) {
                    final int activePointerIndex = ev.findPointerIndex(mActivePointerId);
                    needsInvalidate |= performDrag(ev.getY(activePointerIndex));
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mIsBeingDragged) {
                    final VelocityTracker velocityTracker = mVelocityTracker;
                    // Velocity is in px/s, capped at the system maximum; a positive value means
                    // the finger is moving down.
                    velocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                    int initialVelocity = (int) velocityTracker.getYVelocity(mActivePointerId);
                    // Set before the scroll starts so populate(nextPage) only updates mCurItem.
                    // The existing pages stay until the snap ends, and scrollToItem can still find
                    // its target among them.
                    mPopulatePending = true;
                    final int height = getClientHeight();
                    final ItemInfo ii = infoForCurrentScrollPosition();
                    final float marginOffset = (float) mPageMargin / height;
                    final int currentPage = ii.position;
                    // Fraction into the page under the current scroll, computed as in
                    // pageScrolled. It is combined with the total finger travel since the down to
                    // choose the target.
                    final float pageOffset = (((float) getScrollY() / height) - ii.offset) / (ii.heightFactor + marginOffset);
                    final int activePointerIndex = ev.findPointerIndex(mActivePointerId);
                    final float y = ev.getY(activePointerIndex);
                    final int totalDelta = (int) (y - mInitialMotionY);
                    int nextPage = determineTargetPage(currentPage, pageOffset, initialVelocity, totalDelta);
                    setCurrentItemInternal(nextPage, true, true, initialVelocity);
                    needsInvalidate = resetTouch();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    // A cancelled drag animates back to the page that was current.
                    scrollToItem(mCurItem, true, 0, false);
                    needsInvalidate = resetTouch();
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN: {
                // A newly pressed pointer takes over the drag from its own Y position.
                final int index = ev.getActionIndex();
                mLastMotionY = ev.getY(index);
                mActivePointerId = ev.getPointerId(index);
                break;
            }
            case MotionEvent.ACTION_POINTER_UP:
                onSecondaryPointerUp(ev);
                // Re-reads Y for whichever pointer is now active, so the next move does not jump.
                mLastMotionY = ev.getY(ev.findPointerIndex(mActivePointerId));
                break;
        }
        if (needsInvalidate) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
        return true;
    }

    /**
     * Returns false so callers can assign the result straight to needsInvalidate.
     */
    private boolean resetTouch() {
        mActivePointerId = INVALID_POINTER;
        mIsBeingDragged = false;
        mIsUnableToDrag = false;
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
        return false;
    }

    private void requestParentDisallowInterceptTouchEvent(boolean disallowIntercept) {
        final ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallowIntercept);
        }
    }

    /**
     * 跟手拖动, 不超出第一页和最后一页
     */
    private boolean performDrag(float y) {
        // A finger moving up gives a positive delta and increases scrollY, bringing lower pages
        // into view. The result is clamped to the pixel limits of the first and last pages.
        final float deltaY = mLastMotionY - y;
        mLastMotionY = y;
        float scrollY = getScrollY() + deltaY;
        final int height = getClientHeight();
        final float topBound = height * mFirstOffset;
        final float bottomBound = height * mLastOffset;
        if (scrollY < topBound) {
            scrollY = topBound;
        } else if (scrollY > bottomBound) {
            scrollY = bottomBound;
        }
        // The fractional part lost by the integer scroll is carried into mLastMotionY. For
        // example, scrollY 100.6 scrolls to 100 and carries 0.6, so slow drags still advance.
        mLastMotionY += scrollY - (int) scrollY;
        scrollTo(getScrollX(), (int) scrollY);
        pageScrolled((int) scrollY);
        return false;
    }

    /**
     * 当前滚动位置所在的页; 中间缺的页用mTempItem补上
     */
    private ItemInfo infoForCurrentScrollPosition() {
        // Returns the page whose span, from its offset to its bottom plus the margin, holds the
        // scroll offset. With offsets 0, 1 and 2 and a scroll of 1.5, the page at 1 is returned.
        final int height = getClientHeight();
        final float scrollOffset = height > 0 ? (float) getScrollY() / height : 0;
        final float marginOffset = height > 0 ? (float) mPageMargin / height : 0;
        int lastPos = -1;
        float lastOffset = 0.f;
        float lastHeight = 0.f;
        boolean first = true;
        ItemInfo lastItem = null;
        for (int i = 0; i < mItems.size(); i++) {
            ItemInfo ii = mItems.get(i);
            // For a gap in positions, the missing page is built in mTempItem directly after the
            // previous one, and i is stepped back so the real entry is checked next.
            if (!first && ii.position != lastPos + 1) {
                ii = mTempItem;
                ii.offset = lastOffset + lastHeight + marginOffset;
                ii.position = lastPos + 1;
                ii.heightFactor = mAdapter.getPageWidth(ii.position);
                i--;
            }
            final float offset = ii.offset;
            final float bottomBound = offset + ii.heightFactor + marginOffset;
            // The first entry is accepted whenever the scroll is above its bottom, and the last
            // whenever the scroll is past it.
            if (first || scrollOffset >= offset) {
                if (scrollOffset < bottomBound || i == mItems.size() - 1) {
                    return ii;
                }
            } else {
                return lastItem;
            }
            first = false;
            lastPos = ii.position;
            lastOffset = offset;
            lastHeight = ii.heightFactor;
            lastItem = ii;
        }
        return lastItem;
    }

    private int determineTargetPage(int currentPage, float pageOffset, int velocity, int deltaY) {
        int targetPage;
        // A fling needs both travel beyond mFlingDistance and speed beyond the minimum. A downward
        // finger returns to the page whose top is showing, and an upward one goes to the next
        // page.
        if (Math.abs(deltaY) > mFlingDistance && Math.abs(velocity) > mMinimumVelocity) {
            targetPage = velocity > 0 ? currentPage : currentPage + 1;
        } else {
            // Otherwise the page offset is rounded with a bias: moving forward, 0.4 makes 0.65
            // into page+1; going back, 0.6 makes 0.35 stay at the page.
            final float truncator = currentPage >= mCurItem ? 0.4f : 0.6f;
            targetPage = currentPage + (int) (pageOffset + truncator);
        }
        if (mItems.size() > 0) {
            final ItemInfo firstItem = mItems.get(0);
            final ItemInfo lastItem = mItems.get(mItems.size() - 1);
            // The target is clamped to the kept pages, so a snap never targets a page that has not
            // been instantiated.
            targetPage = Math.max(firstItem.position, Math.min(targetPage, lastItem.position));
        }
        return targetPage;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 在页与页之间的间距里画间隔图
        if (mPageMargin > 0 && mMarginDrawable != null && mItems.size() > 0 && mAdapter != null) {
            // Walks positions from the first to the last kept page and finds each gap below a
            // page. Positions that are not kept use the adapter's height estimate.
            final int scrollY = getScrollY();
            final int height = getHeight();
            final float marginOffset = (float) mPageMargin / height;
            int itemIndex = 0;
            ItemInfo ii = mItems.get(0);
            float offset = ii.offset;
            final int itemCount = mItems.size();
            final int firstPos = ii.position;
            final int lastPos = mItems.get(itemCount - 1).position;
            for (int pos = firstPos; pos < lastPos; pos++) {
                while (pos > ii.position && itemIndex < itemCount - 1) {
                    ii = mItems.get(++itemIndex);
                }
                float drawAt;
                if (pos == ii.position) {
                    drawAt = (ii.offset + ii.heightFactor) * height;
                    offset = ii.offset + ii.heightFactor + marginOffset;
                } else {
                    float heightFactor = mAdapter.getPageWidth(pos);
                    drawAt = (offset + heightFactor) * height;
                    offset += heightFactor + marginOffset;
                }
                // Gaps fully above the visible area are skipped, and the loop stops once a gap
                // starts below the visible area.
                if (drawAt + mPageMargin > scrollY) {
                    mMarginDrawable.setBounds(0, Math.round(drawAt), getWidth(), Math.round(drawAt + mPageMargin));
                    mMarginDrawable.draw(canvas);
                }
                if (drawAt > scrollY + height) {
                    break;
                }
            }
        }
    }

    private void onSecondaryPointerUp(MotionEvent ev) {
        // Only lifting the active pointer matters. Its partner, index 1 or 0, takes over, and the
        // velocity history is cleared so the two pointers' motions are not mixed.
        final int pointerIndex = ev.getActionIndex();
        final int pointerId = ev.getPointerId(pointerIndex);
        if (pointerId == mActivePointerId) {
            final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            mLastMotionY = ev.getY(newPointerIndex);
            mActivePointerId = ev.getPointerId(newPointerIndex);
            if (mVelocityTracker != null) {
                mVelocityTracker.clear();
            }
        }
    }

    /**
     * v里坐标(x, y)下的子View能否按dy的方向竖向滚动
     */
    private boolean canScroll(View v, boolean checkV, int dy, int x, int y) {
        if (v instanceof ViewGroup) {
            final ViewGroup group = (ViewGroup) v;
            final int scrollX = v.getScrollX();
            final int scrollY = v.getScrollY();
            // Children are tested from the last drawn to the first, with the point translated into
            // each child's coordinates. checkV is false only for the starting view, so only
            // descendants count.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                final View child = group.getChildAt(i);
                if (y + scrollY >= child.getTop() && y + scrollY < child.getBottom()
                        && x + scrollX >= child.getLeft() && x + scrollX < child.getRight()
                        && canScroll(child, true, dy, x + scrollX - child.getLeft(), y + scrollY - child.getTop())) {
                    return true;
                }
            }
        }
        // A finger moving down (positive dy) asks whether the view can scroll toward its top
        // (negative direction).
        return checkV && ViewCompat.canScrollVertically(v, -dy);
    }

    private class PagerObserver extends DataSetObserver {
        /**
         * Both a change and an invalidation lead to the same position check in dataSetChanged.
         */
        @Override
        public void onChanged() {
            dataSetChanged();
        }

        @Override
        public void onInvalidated() {
            dataSetChanged();
        }
    }

    /**
     * 保存当前页和适配器状态
     */
    public static class SavedState extends View.BaseSavedState {
        int position;
        Parcelable adapterState;
        ClassLoader loader;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        SavedState(Parcel in, ClassLoader loader) {
            super(in);
            // A null loader falls back to this class's loader. It is kept so
            // onRestoreInstanceState can pass it to the adapter's restoreState. The fields are
            // read in the same order writeToParcel writes them.
            if (loader == null) {
                loader = getClass().getClassLoader();
            }
            position = in.readInt();
            adapterState = in.readParcelable(loader);
            this.loader = loader;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(position);
            // The loader is not written; only the position and the adapter state travel in the
            // parcel.
            out.writeParcelable(adapterState, flags);
        }

        /**
         * Android rebuilds parcelled state through a public static CREATOR field; here it is built
         * through ParcelableCompat.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = ParcelableCompat.newCreator(new SavedStateCreatorCallbacks());
    }
}
