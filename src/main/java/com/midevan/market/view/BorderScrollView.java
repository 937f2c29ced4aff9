package com.midevan.market.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * 能知道是否滚到顶部/底部的ScrollView. 外面用setOnTouchListener设置的监听照样收到每个触摸事件.
 */
public class BorderScrollView extends ScrollView {
    /** 外部设置的触摸监听, 先于边界判断收到事件 */
    View.OnTouchListener touchListener;
    private OnBorderListener onBorderListener;

    public BorderScrollView(Context context) {
        super(context);
        init();
    }

    public BorderScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // super is called directly, so the override below cannot replace this chain. Outside
        // listeners are only stored and run inside it.
        super.setOnTouchListener(new ChainedTouchListener(this, new BorderScrollTouchListener(this)));
    }

    @Override
    public void setOnTouchListener(View.OnTouchListener listener) {
        // Not passed to super, so setting or replacing it keeps border detection working.
        touchListener = listener;
    }

    public void setOnBorderListener(OnBorderListener onBorderListener) {
        this.onBorderListener = onBorderListener;
    }

    /**
     * 手指移动或抬起时判断是否到了边界
     */
    void handleTouch(MotionEvent event) {
        int action = event.getActionMasked();
        // Only move and up events are checked; down and cancel are ignored.
        if (action != MotionEvent.ACTION_MOVE && action != MotionEvent.ACTION_UP) {
            return;
        }
        View content = getChildAt(0);
        if (onBorderListener == null || content == null) {
            return;
        }
        // Example: content 1500 px, view 800 px and scrollY 700 reach the bottom. Bottom is
        // checked first, so content shorter than the view reports onBottom and never onTop.
        if (content.getMeasuredHeight() <= getScrollY() + getHeight()) {
            onBorderListener.onBottom();
        } else if (getScrollY() == 0) {
            // Fires again on every move event while the view stays at the top.
            onBorderListener.onTop();
        }
    }

    /**
     * 滚到边界的回调
     */
    public interface OnBorderListener {
        void onTop();

        void onBottom();
    }
}
