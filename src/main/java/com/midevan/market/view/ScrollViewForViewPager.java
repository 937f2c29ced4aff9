/*
 * A ScrollView that leaves horizontal drags to its children, such as a pager. From each down it
 * sums how far each move strays from the down point on both axes. Once the horizontal sum is
 * larger, it declines to intercept; otherwise the usual ScrollView rule decides.
 */
package com.midevan.market.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class ScrollViewForViewPager extends ScrollView {

    public ScrollViewForViewPager(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public ScrollViewForViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScrollViewForViewPager(Context context) {
		super(context);
	}

	private float totalDx;
	private float totalDy;

	private float downX;
	private float downY;

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				totalDy = 0;
				totalDx = 0;
				downX = ev.getX();
				downY = ev.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				float positionX = ev.getX();
				float positionY = ev.getY();
				// Each move adds its whole distance from the down point, not the step since the
				// previous move; for example, moves 3 px and then 5 px right of the down point add
				// up to 8.
				totalDx += Math.abs(positionX - downX);
				totalDy += Math.abs(positionY - downY);

				if (totalDx > totalDy) {
					return false;
				}
				break;
		}
		
        return super.onInterceptTouchEvent(ev);
	}
	

}
