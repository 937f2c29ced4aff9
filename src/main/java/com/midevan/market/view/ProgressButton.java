package com.midevan.market.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 带进度的按钮: 开启进度时, 在文字下面按进度(0-100)从左画进度图.
 */
public class ProgressButton extends Button {
    private static final int MAX = 100;
    private int progress;
    private boolean progressEnable;
    private Drawable progressDrawable;

    public ProgressButton(Context context) {
        super(context);
    }

    public ProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setProgressEnable(boolean progressEnable) {
        this.progressEnable = progressEnable;
        invalidate();
    }

    public void setProgressDrawable(Drawable progressDrawable) {
        this.progressDrawable = progressDrawable;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (progressEnable && progressDrawable != null) {
            progressDrawable.setBounds(0, 0, getWidth() * progress / MAX, getHeight());
            progressDrawable.draw(canvas);
        }
        super.onDraw(canvas);
    }
}
