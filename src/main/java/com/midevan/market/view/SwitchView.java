/*
 * A two-state switch made of an inflated background image and a dot image. setToggle stores the
 * state, swaps which image is selected and starts a 500 ms animation whose frames move the dot
 * across by the slide distance. When the animation ends, a listener fixes the dot at its side and
 * reports the state. The slide distance is measured once, after the views are placed.
 */
package com.midevan.market.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.midevan.market.R;
import com.midevan.market.utils.LogUtils;

public class SwitchView extends LinearLayout {
	/**
	 * Read by the animation frames, the end listener and onLayout, so it must be set before the
	 * animation starts, as setToggle does.
	 */
	boolean checked = false;
	private Context context;
	OnToggleChangeListener toggleListener;
	ImageView dotView;
	ImageView bgView;

	/**
	 * Pixels between the dot's two positions; it stays 0 until the posted measurement runs.
	 */
	int slideDistance;

	private float lastFraction;
	/**
	 * Each animation frame repositions the dot by layout() rather than a translation; onLayout
	 * places it again after each layout pass.
	 */
	private final Animation slideAnimation = new Animation() {
		@Override
		protected void applyTransformation(float interpolatedTime, Transformation t) {
			slideDot(interpolatedTime);
		}
	};
	
	public SwitchView(Context context) {
		this(context, null);
	}

	public SwitchView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SwitchView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initViews();
	}

	public void setIOnToggleChangeListener(OnToggleChangeListener listener) {
		toggleListener = listener;
	}

	public void setToggle(boolean checked) {
		LogUtils.d(checked+"");
		this.checked = checked;
		if (checked) {
			dotView.setSelected(true);
			bgView.setSelected(false);
		} else {
			bgView.setSelected(true);
			dotView.setSelected(false);
		}
		dotView.startAnimation(slideAnimation);
	}

	private void initViews() {
		slideAnimation.setDuration(500);
		View view = View.inflate(context, R.layout.switch_view_layout, this);
		bgView = (ImageView) view.findViewById(R.id.switch_view_bg);
		dotView = (ImageView) view.findViewById(R.id.switch_view_dot);
		// Posting the measurement lets the dot and background be laid out first, since their edges
		// are 0 before that.
		dotView.post(new SwitchSlideDistanceUpdater(this));

		slideAnimation.setAnimationListener(new SwitchAnimationListener(this));

	}

	final void slideDot(float fraction){
		// Checked moves both edges right by slideDistance times the fraction, keeping the dot's
		// width. Unchecked starts the dot shifted right by slideDistance and brings it back. For
		// example, with slideDistance 40 at fraction 0.5, the left edge is 20 px past the
		// background's left in both cases.
		if (checked) {
			dotView.layout((int)(bgView.getLeft() + slideDistance*fraction),
					dotView.getTop(), (int)(bgView.getLeft() + dotView.getWidth()+slideDistance*fraction),
					dotView.getBottom());
		}else{
			dotView.layout((int)(bgView.getLeft()+(slideDistance-slideDistance*fraction)),
					dotView.getTop(), (int)(bgView.getRight()-slideDistance*fraction),
					dotView.getBottom());
		}
	}
	
	/**
	 * A layout pass puts the dot back at its place in the layout, the unchecked side, so a checked
	 * switch moves it over again.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (checked) {
			slideDot(1);
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}
	
	/**
	 * Receives the new state after each slide animation ends.
	 */
	interface OnToggleChangeListener {
		public void onToggle(boolean on);
	}
	
}
