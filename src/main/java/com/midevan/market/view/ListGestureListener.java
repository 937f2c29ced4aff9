/*
 * Turns gestures on a HorizontalListView into list actions. Down and fling go to the list's own
 * handlers. A scroll adds the finger's distance to the list's nextX and requests layout. A tap
 * finds the touched child and reports an item click and an item selection. Double taps and long
 * presses are handled as single taps. nextX is changed while holding the list's lock, the same
 * lock the data observer uses when marking data changed.
 */
package com.midevan.market.view;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class ListGestureListener extends GestureDetector.SimpleOnGestureListener {
    final HorizontalListView listView;

    ListGestureListener(HorizontalListView view) {
        this.listView = view;
    }

    @Override
    public boolean onDown(MotionEvent event) {
        return this.listView.onDown(event);
    }

    @Override
    public boolean onFling(MotionEvent first, MotionEvent second, float velocityX, float velocityY) {
        return this.listView.onFling(first, second, velocityX, velocityY);
    }

    @Override
    public boolean onScroll(MotionEvent first, MotionEvent second, float distanceX, float distanceY) {
        synchronized(this.listView) {
            this.listView.nextX += (int)distanceX;
        }

        this.listView.requestLayout();
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent event) {
        return this.onSingleTapConfirmed(event);
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event) {

        // Children are only the items currently shown, so the position passed to listeners is
        // leftViewIndex + 1 + child index. For example, with leftViewIndex 4, the third child
        // (index 2) reports position 7. The loop stops at the first child that contains the tap.
        for(int index = 0; index < this.listView.getChildCount(); ++index) {
            View child = this.listView.getChildAt(index);
            if(this.isEventOnView(event, child)) {
                if(this.listView.onItemClickListener != null) {
                    this.listView.onItemClickListener.onItemClick(this.listView, child, this.listView.leftViewIndex + 1 + index, this.listView.adapter.getItemId(this.listView.leftViewIndex + 1 + index));
                }

                if(this.listView.onItemSelectedListener != null) {
                    this.listView.onItemSelectedListener.onItemSelected(this.listView, child, this.listView.leftViewIndex + 1 + index, this.listView.adapter.getItemId(this.listView.leftViewIndex + 1 + index));
                }
                break;
            }
        }
        // Returns true even when no child was hit, so the tap counts as handled.
        return true;
    }

    @Override
    public void onLongPress(MotionEvent event) {
        this.onSingleTapConfirmed(event);
    }

    private boolean isEventOnView(MotionEvent event, View view) {
        // Compares in screen coordinates, the child's on-screen rectangle against the event's raw
        // point, so scroll and parent offsets need no separate handling.
        Rect viewRect = new Rect();
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int right = left + view.getWidth();
        int top = location[1];
        int bottom = top + view.getHeight();
        viewRect.set(left, top, right, bottom);
        int rawX = (int)event.getRawX();
        int rawY = (int)event.getRawY();
        return viewRect.contains(rawX, rawY);
    }
}
