package com.midevan.market.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 上拉加载更多的底部: 三个圆点, 加载中时轮流点亮.
 */
public class FooterView extends LinearLayout {
    private static final int DOT_SIZE_DP = 8;
    private static final int DOT_MARGIN_DP = 4;
    /**
     * ARGB colors with full alpha.
     */
    private static final int SELECTED_COLOR = 0xFFF35F33;
    private static final int NORMAL_COLOR = 0xFFD8D8D8;
    /** 一次动画的最长时间, 加载结束时会提前停止 */
    private static final long LOADING_MILLIS = 60 * 1000;
    private static final long TICK_MILLIS = 300;

    View dotOne;
    View dotTwo;
    View dotThree;
    int step;
    private FooterTickTimer tickTimer;

    public FooterView(Context context) {
        this(context, null);
    }

    public FooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        dotOne = addDot();
        dotTwo = addDot();
        dotThree = addDot();
    }

    private View addDot() {
        float density = getResources().getDisplayMetrics().density;
        // Example: density 3 gives a 24 px dot and a 12 px margin on each side.
        int size = (int) (DOT_SIZE_DP * density);
        int margin = (int) (DOT_MARGIN_DP * density);
        StateListDrawable background = new StateListDrawable();
        // The selected state has to be added first. A StateListDrawable takes the first matching
        // entry, and the empty state set matches every state.
        background.addState(new int[]{android.R.attr.state_selected}, oval(SELECTED_COLOR));
        background.addState(new int[0], oval(NORMAL_COLOR));
        View dot = new View(getContext());
        dot.setBackgroundDrawable(background);
        LayoutParams params = new LayoutParams(size, size);
        params.setMargins(margin, 0, margin, 0);
        addView(dot, params);
        return dot;
    }

    private static GradientDrawable oval(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        return drawable;
    }

    /**
     * 开始轮流点亮圆点
     */
    public void startAnimation() {
        // Stops any running timer first, so a repeated start leaves only one timer running and all
        // dots dark before step goes back to 0.
        stopAnimation();
        step = 0;
        tickTimer = new FooterTickTimer(this, LOADING_MILLIS, TICK_MILLIS);
        tickTimer.start();
    }

    /**
     * 停止动画, 圆点全部熄灭
     */
    public void stopAnimation() {
        if (tickTimer != null) {
            tickTimer.cancel();
            // Cleared, so stopAnimation can be called again and again.
            tickTimer = null;
        }
        dotOne.setSelected(false);
        dotTwo.setSelected(false);
        dotThree.setSelected(false);
    }

    public void startLoading() {
        startAnimation();
    }

    public void stopLoading() {
        stopAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Ends the timer when the footer leaves the window, so nothing keeps ticking for a
        // detached view.
        stopAnimation();
    }
}
