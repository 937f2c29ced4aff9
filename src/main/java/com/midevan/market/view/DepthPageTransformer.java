/*
 * Gives pager pages a depth effect. A page within one position of center shrinks toward 0.93
 * scale, is shifted back toward center to close the gap the shrink leaves, and fades toward 0.8
 * alpha. Pages farther away are made invisible.
 */
package com.midevan.market.view;

import android.annotation.SuppressLint;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

public class DepthPageTransformer implements ViewPager.PageTransformer {

	private static final float MIN_SCALE = 0.93f;
	private static final float MIN_ALPHA = 0.8f;

	@SuppressLint("NewApi")
	@Override
	public void transformPage(View view, float position) {
		int pageWidth = view.getWidth();
		int pageHeight = view.getHeight();
		Log.e("TAG", view + " , " + position);
		if (position < -1) { 

			view.setAlpha(0);

		} else if (position <= 1) { 

			// Scale falls linearly with distance but never goes below 0.93, which it reaches at
			// position 0.07. For example, position 0.5 gives 0.93 and alpha 0.8, while position 0
			// gives 1 and full alpha.
			float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
			float vertMargin = pageHeight * (1 - scaleFactor) / 2;
			float horzMargin = pageWidth * (1 - scaleFactor) / 2;
			if (position < 0) {
				view.setTranslationX(horzMargin - vertMargin / 2);
			} else {
				view.setTranslationX(-horzMargin + vertMargin / 2);
			}

			view.setScaleX(scaleFactor);
			view.setScaleY(scaleFactor);

			view.setAlpha(MIN_ALPHA + (scaleFactor - MIN_SCALE)
					/ (1 - MIN_SCALE) * (1 - MIN_ALPHA));
		} else { 

			view.setAlpha(0);
		}

	}
}
