// Stand-in for the fortysevendeg SwipeListView: a ListView whose rows slide open on a horizontal
// swipe to the left to show a back view (e.g. a delete button), and slide shut again on a swipe
// to the right, a tap on the open row's front, a touch on another row, or closeOpenedItems().
// As in the library, each row holds two views with the ids "swipelist_frontview" (the row's
// face, on top, opaque) and "swipelist_backview" (behind it, shown only while the row is open);
// rows without them do not swipe. An open row leaves offsetLeft px of its front in view. One row
// is open at a time, and a change of the adapter's data closes it.
package com.fortysevendeg.swipelistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.ListAdapter;
import android.widget.ListView;

public class SwipeListView extends ListView {
    private static final String FRONT_VIEW_NAME = "swipelist_frontview";
    private static final String BACK_VIEW_NAME = "swipelist_backview";
    private static final long ANIMATION_TIME = 200;

    private final int frontViewId;
    private final int backViewId;
    private final int touchSlop;
    private final int minFlingVelocity;
    private float offsetLeft;
    private int openedPosition = INVALID_POSITION;

    private ListAdapter observedAdapter;
    private final DataSetObserver closeOnChange = new DataSetObserver() {
        @Override
        public void onChanged() {
            openedPosition = INVALID_POSITION;
        }

        @Override
        public void onInvalidated() {
            openedPosition = INVALID_POSITION;
        }
    };

    /** The gesture in progress. */
    private VelocityTracker velocityTracker;
    private float downX, downY;
    private int downPosition = INVALID_POSITION;
    private View downRow, downFront, downBack;
    private float startTranslation;
    private boolean swiping;
    private boolean vertical;
    private boolean closingTouch;
    private View animatingFront;

    public SwipeListView(Context context) {
        this(context, null);
    }

    public SwipeListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public SwipeListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Ids and offset come only from code here. The library first reads the swipeFrontView,
        // swipeBackView and swipeOffsetLeft attributes of the layout, which this stub ignores. It
        // looks the ids up by these names only when those attributes are unset.
        frontViewId = getResources().getIdentifier(FRONT_VIEW_NAME, "id", context.getPackageName());
        backViewId = getResources().getIdentifier(BACK_VIEW_NAME, "id", context.getPackageName());
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 5;
    }

    /**
     * @param offsetLeft how many px of an open row's front stay in view
     */
    public void setOffsetLeft(float offsetLeft) {
        this.offsetLeft = offsetLeft;
    }

    public void closeOpenedItems() {
        if (openedPosition == INVALID_POSITION) {
            return;
        }
        View row = getChildAt(openedPosition - getFirstVisiblePosition());
        openedPosition = INVALID_POSITION;
        if (row != null) {
            slide(row.findViewById(frontViewId), row.findViewById(backViewId), 0);
        }
    }

    /**
     * Ends a refresh of the list: the list is back at rest, so an open row closes.
     */
    public void onRefreshComplete() {
        closeOpenedItems();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (observedAdapter != null) {
            observedAdapter.unregisterDataSetObserver(closeOnChange);
        }
        super.setAdapter(adapter);
        observedAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(closeOnChange);
        }
        openedPosition = INVALID_POSITION;
    }

    @Override
    protected void layoutChildren() {
        super.layoutChildren();
        // Rows are recycled: put each row's front where its position's state says.
        int first = getFirstVisiblePosition();
        for (int i = 0; i < getChildCount(); i++) {
            View row = getChildAt(i);
            View front = row.findViewById(frontViewId);
            View back = row.findViewById(backViewId);
            if (front == null || back == null || front == animatingFront || (swiping && front == downFront)) {
                continue;
            }
            boolean open = first + i == openedPosition;
            front.setTranslationX(open ? -openDistance(row) : 0);
            back.setVisibility(open ? VISIBLE : INVISIBLE);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            if (velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain();
            } else {
                velocityTracker.clear();
            }
        }
        if (velocityTracker != null) {
            velocityTracker.addMovement(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startGesture(ev);
                if (closingTouch || swiping) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (closingTouch || swiping || startsSwipe(ev)) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (closingTouch) {
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                closingTouch = false;
            }
            return true;
        }
        if (!swiping && action == MotionEvent.ACTION_MOVE && startsSwipe(ev)) {
            // The list had the touch so far: end its press / scroll tracking.
            cancelListTouch(ev);
        }
        if (!swiping) {
            return super.onTouchEvent(ev);
        }
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                float translation = startTranslation + ev.getX() - downX;
                translation = Math.max(-openDistance(downRow), Math.min(0, translation));
                downFront.setTranslationX(translation);
                break;
            case MotionEvent.ACTION_UP:
                settle(ev);
                cancelListTouch(ev);
                break;
            case MotionEvent.ACTION_CANCEL:
                swiping = false;
                slide(downFront, downBack, downPosition == openedPosition ? -openDistance(downRow) : 0);
                cancelListTouch(ev);
                break;
            default:
                break;
        }
        return true;
    }

    private void startGesture(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        swiping = false;
        vertical = false;
        closingTouch = false;
        downPosition = pointToPosition((int) downX, (int) downY);
        downRow = null;
        downFront = null;
        downBack = null;
        if (downPosition != INVALID_POSITION) {
            View row = getChildAt(downPosition - getFirstVisiblePosition());
            if (row != null && row.findViewById(frontViewId) != null && row.findViewById(backViewId) != null) {
                downRow = row;
                downFront = row.findViewById(frontViewId);
                downBack = row.findViewById(backViewId);
            }
        }
        if (openedPosition == INVALID_POSITION) {
            return;
        }
        if (downPosition != openedPosition || downFront == null) {
            // A touch anywhere else only closes the open row.
            closeOpenedItems();
            closingTouch = true;
        } else if (downX < downRow.getLeft() + downFront.getRight() + downFront.getTranslationX()) {
            // On the open row's front: drag it, or close it with a tap.
            beginSwipe();
        }
        // On the open row's back view: its buttons get the touch.
    }

    private boolean startsSwipe(MotionEvent ev) {
        if (vertical || downFront == null) {
            return false;
        }
        float dx = Math.abs(ev.getX() - downX);
        float dy = Math.abs(ev.getY() - downY);
        if (dy > touchSlop && dy > dx) {
            vertical = true;
            return false;
        }
        if (dx > touchSlop && dx > dy) {
            beginSwipe();
            return true;
        }
        return false;
    }

    private void beginSwipe() {
        swiping = true;
        startTranslation = downFront.getTranslationX();
        downFront.animate().cancel();
        animatingFront = null;
        downBack.setVisibility(VISIBLE);
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }

    private void settle(MotionEvent ev) {
        swiping = false;
        int distance = openDistance(downRow);
        boolean open;
        if (Math.abs(ev.getX() - downX) < touchSlop) {
            open = false;
        } else {
            velocityTracker.computeCurrentVelocity(1000);
            float velocityX = velocityTracker.getXVelocity();
            if (Math.abs(velocityX) > minFlingVelocity && Math.abs(velocityX) > Math.abs(velocityTracker.getYVelocity())) {
                open = velocityX < 0;
            } else {
                open = downFront.getTranslationX() < -distance / 2f;
            }
        }
        if (open) {
            // No listener hears that a row opened or closed. The library reports both through the
            // BaseSwipeListViewListener given to setSwipeListViewListener, which this stub lacks.
            openedPosition = downPosition;
        } else if (openedPosition == downPosition) {
            openedPosition = INVALID_POSITION;
        }
        slide(downFront, downBack, open ? -distance : 0);
    }

    /**
     * Ends the list's own tracking of this touch (pressed row, scrolling).
     */
    private void cancelListTouch(MotionEvent ev) {
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.onTouchEvent(cancel);
        cancel.recycle();
    }

    private void slide(final View front, final View back, final float translation) {
        if (front == null || back == null) {
            return;
        }
        animatingFront = front;
        back.setVisibility(VISIBLE);
        front.animate().translationX(translation).setDuration(ANIMATION_TIME).withEndAction(new Runnable() {
            @Override
            public void run() {
                if (animatingFront == front) {
                    animatingFront = null;
                }
                if (translation == 0) {
                    back.setVisibility(INVISIBLE);
                }
            }
        });
    }

    private int openDistance(View row) {
        int width = row.getWidth();
        return offsetLeft > 0 && offsetLeft < width ? width - (int) offsetLeft : width;
    }
}
