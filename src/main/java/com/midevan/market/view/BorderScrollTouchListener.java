/*
 * Forwards each touch to BorderScrollView.handleTouch and returns false, so the event is not
 * consumed and the view's normal handling still runs.
 */
package com.midevan.market.view;

import android.view.MotionEvent;
import android.view.View;

class BorderScrollTouchListener implements View.OnTouchListener {
    final BorderScrollView scrollView;

    BorderScrollTouchListener(BorderScrollView view) {
        this.scrollView = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        this.scrollView.handleTouch(event);
        return false;
    }
}
