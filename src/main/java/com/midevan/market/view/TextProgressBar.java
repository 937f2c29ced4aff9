/*
 * A progress bar that draws its progress as a whole-number percentage in white text at its center.
 * setProgress first builds the text from the new value and the bar's maximum, then passes the
 * value on. onDraw paints the normal bar, measures the text and draws it on top.
 */
package com.midevan.market.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.midevan.market.utils.UIUtils;

public class TextProgressBar extends ProgressBar {
    String text;
    Paint paint;

    public TextProgressBar(Context context) {
        super(context);
        initPaint();
    }

    public TextProgressBar(Context context, AttributeSet attr) {
        super(context, attr);
        initPaint();
    }

    @Override
    synchronized public void setProgress(int progress) {
        setText(progress);
        super.setProgress(progress);
    }

    @Override
    synchronized protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Rect rect = new Rect();
        this.paint.getTextBounds(this.text, 0, this.text.length(), rect);
        paint.setTextSize(UIUtils.dp2px(15));
        // Subtracting the text bounds' center aligns the text's middle with the view's middle. The
        // bounds' center y is negative because glyphs rise above the baseline, so the baseline
        // ends up below the midline.
        int x = (getWidth() / 2) - rect.centerX();
        int y = (getHeight() / 2) - rect.centerY();
        canvas.drawText(this.text, x, y, this.paint);
    }

    private void initPaint(){
        this.paint = new Paint();
        this.paint.setColor(Color.WHITE);
    }

    private void setText(int progress) {
        // Integer division truncates; for example, progress 33 of max 200 gives 3300 / 200 = 16,
        // shown as 16%.
        int percent = (progress * 100) / getMax();
        this.text = String.valueOf(percent) + "%";
    }

}
