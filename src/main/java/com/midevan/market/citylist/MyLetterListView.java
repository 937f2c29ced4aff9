package com.midevan.market.citylist;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 城市列表右侧的字母索引条(A-Z, #), 手指按到或滑过某个字母时回调.
 */
public class MyLetterListView extends View {
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private static final int TEXT_SIZE_SP = 12;
    /**
     * Colors are ARGB. 0xFF is fully opaque, and TOUCH_BACKGROUND's 0x40 alpha is about 25% black.
     */
    private static final int NORMAL_COLOR = 0xFF8C8C8C;
    private static final int CHOSEN_COLOR = 0xFF3399FF;
    private static final int TOUCH_BACKGROUND = 0x40000000;

    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** 当前按住的字母下标, -1为没有 */
    private int choose = -1;
    private boolean showBackground = false;

    public MyLetterListView(Context context) {
        super(context);
        init();
    }

    public MyLetterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Converting sp to pixels with scaledDensity follows the user's font scale; for example,
        // 12 sp at scaledDensity 2.0 is 24 px.
        paint.setTextSize(TEXT_SIZE_SP * getResources().getDisplayMetrics().scaledDensity);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showBackground) {
            canvas.drawColor(TOUCH_BACKGROUND);
        }
        int width = getWidth();
        // Each letter gets an equal slice; for example, a 540 px view gives 20 px for each of the
        // 27 letters.
        float singleHeight = (float) getHeight() / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? CHOSEN_COLOR : NORMAL_COLOR);
            paint.setFakeBoldText(i == choose);
            float xPos = width / 2f - paint.measureText(LETTERS[i]) / 2f;
            // 文字基线放在格子中间偏下
            float yPos = singleHeight * i + singleHeight / 2f - (paint.ascent() + paint.descent()) / 2f;
            canvas.drawText(LETTERS[i], xPos, yPos, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getActionMasked();
        // This maps touch y to a letter; for example, y 270 of 540 gives (int) 13.5 = 13, which is
        // "N". Casting truncates toward zero, so a touch just above the top still gives 0.
        final int index = (int) (event.getY() / getHeight() * LETTERS.length);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                showBackground = true;
                // Only DOWN turns the background on; MOVE keeps choosing letters without changing
                // it.
                chooseLetter(index);
                break;
            case MotionEvent.ACTION_MOVE:
                chooseLetter(index);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                showBackground = false;
                choose = -1;
                invalidate();
                break;
        }
        // Returning true claims the whole gesture, so MOVE and UP keep arriving here.
        return true;
    }

    private void chooseLetter(int index) {
        // The listener fires only when the letter changes, and indexes below 0 or past "#" are
        // ignored.
        if (index != choose && index >= 0 && index < LETTERS.length) {
            choose = index;
            if (onTouchingLetterChangedListener != null) {
                onTouchingLetterChangedListener.onTouchingLetterChanged(LETTERS[index]);
            }
        }
        // Redraws even when the letter is unchanged, so the background set on DOWN appears.
        invalidate();
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
