package com.midevan.market.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ScrollView;

/**
 * 到顶再下拉、到底再上拉时内容跟着手指移动(有阻尼), 松手后弹回原位的ScrollView.
 */
public class PullToScrollView extends ScrollView {
    private static final float DAMPING = 0.5f;
    private static final int BACK_DURATION = 300;

    boolean animating;
    /** 内容当前被拉开的距离, 正数向下 */
    float pullDistance;
    /** 上一次的手指Y, -1表示还没有记录 */
    float lastY = -1;
    int activePointerId;
    /** 松手时的拉开距离, 弹回动画从这里回到0 */
    private float releaseDistance;

    public PullToScrollView(Context context) {
        super(context);
    }

    public PullToScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = getChildAt(0);
        if (content == null || animating) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = ev.getPointerId(0);
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                activePointerId = ev.getPointerId(ev.getActionIndex());
                lastY = ev.getY(ev.getActionIndex());
                break;
            case MotionEvent.ACTION_MOVE: {
                int index = ev.findPointerIndex(activePointerId);
                if (index < 0) {
                    break;
                }
                float y = ev.getY(index);
                if (lastY == -1) {
                    lastY = y;
                    break;
                }
                float dy = y - lastY;
                lastY = y;
                boolean pulling = pullDistance != 0
                        || (dy > 0 && !canScrollVertically(-1))
                        || (dy < 0 && !canScrollVertically(1));
                if (pulling) {
                    float next = pullDistance + dy * DAMPING;
                    // 越过原位时停在原位, 之后交给ScrollView正常滚动
                    if ((pullDistance > 0 && next < 0) || (pullDistance < 0 && next > 0)) {
                        next = 0;
                    }
                    pullDistance = next;
                    content.setTranslationY(pullDistance);
                    if (pullDistance != 0) {
                        return true;
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pullDistance != 0) {
                    super.onTouchEvent(ev);
                    startPullBack();
                    return true;
                }
                lastY = -1;
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void startPullBack() {
        releaseDistance = pullDistance;
        PullAnimation animation = new PullAnimation(this);
        animation.setDuration(BACK_DURATION);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setAnimationListener(new PullAnimationListener(this));
        startAnimation(animation);
    }

    /**
     * 弹回动画的每一帧: 内容从松手位置移回原位
     */
    void updatePullAnimation(float interpolatedTime) {
        View content = getChildAt(0);
        if (content != null) {
            content.setTranslationY(releaseDistance * (1 - interpolatedTime));
        }
    }
}
