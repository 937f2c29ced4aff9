/*
 * A ViewPager whose own touch handling is cut off for sideways motion. Once a move strays more
 * than 2 dp from the down point, or an up lands more than 5 dp away, the event is consumed without
 * reaching ViewPager's onTouchEvent. Downs, small moves, taps and other actions still go to
 * ViewPager.
 */
package com.midevan.market.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.midevan.market.utils.UIUtils;

public class ViewPagerCanNoScroll extends ViewPager  {
	private float downX;
	public ViewPagerCanNoScroll(Context context) {
		super(context);
	}
	public ViewPagerCanNoScroll(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			return super.onTouchEvent(event);
		case MotionEvent.ACTION_UP:
			break;
		case MotionEvent.ACTION_MOVE:
			if (Math.abs(downX - event.getX()) > UIUtils.dp2px(2)) {
				return true;
			}
			break;
		default:
			return super.onTouchEvent(event);
		}

		// Only an up can reach this check with a large offset, since moves past 2 dp have already
		// returned.
		if (Math.abs(downX - event.getX()) > UIUtils.dp2px(5)) {
			return true;
		}
		return super.onTouchEvent(event);
	}
	
}
