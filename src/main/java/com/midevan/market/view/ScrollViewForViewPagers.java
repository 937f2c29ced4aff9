/*
 * A ScrollView that decides, on each move, whether its parent may intercept touches, judged by
 * direction from the down point. Horizontal moves and downward finger moves keep the parent from
 * intercepting. An upward finger move lets the parent intercept only once the content is scrolled
 * to its bottom. The event is then handled as usual.
 */
package com.midevan.market.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class ScrollViewForViewPagers extends ScrollView {
	
    public ScrollViewForViewPagers(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ScrollViewForViewPagers(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScrollViewForViewPagers(Context context) {
		super(context);
	}

	private float downX;

	private float downY;

   	@Override
	public boolean dispatchTouchEvent(MotionEvent e) {
		View child = getChildAt(0);

		switch (e.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = e.getX();
				downY = e.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				float currentX = e.getX();
				float currentY = e.getY();

				// The outer branch means "mostly vertical".
				float diffY = Math.abs(currentY - downY);
				float diffX = Math.abs(currentX - downX);

				if (diffY > diffX) {
					if (downY >= currentY) {
					// Scroll offset plus visible height reaching the child's measured height means
					// the content's end is showing; for example, 600 + 400 against a 1000-px
					// child.
					if ((getScrollY() + getHeight()) >= child.getMeasuredHeight()) {
							getParent().requestDisallowInterceptTouchEvent(false);
						}

					} else {

						// A downward finger move keeps the parent from intercepting, even when the
						// content is at its top.
						getParent().requestDisallowInterceptTouchEvent(true);
					}
				} else {
					getParent().requestDisallowInterceptTouchEvent(true);
				}
				break;
		}

		return super.dispatchTouchEvent(e);
   	}
}
