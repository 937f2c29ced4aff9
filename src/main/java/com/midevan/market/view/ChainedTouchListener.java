/*
 * Runs two touch listeners in turn. The scroll view's own touchListener, if set, sees each event
 * first and its result is ignored; the delegate then handles the event, and only its return value
 * decides whether the event is consumed.
 */
package com.midevan.market.view;

import android.view.MotionEvent;
import android.view.View;

class ChainedTouchListener implements View.OnTouchListener {

    final BorderScrollView scrollView;
    final View.OnTouchListener delegate;

    ChainedTouchListener(BorderScrollView view, View.OnTouchListener listener) {
        this.scrollView = view;
        this.delegate = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (this.scrollView.touchListener != null) {
            this.scrollView.touchListener.onTouch(v, event);
        }
        return this.delegate.onTouch(v, event);
    }
}
