/*
 * Builds the bottom popup that the photo and service popups share. sheet makes the grey vertical
 * container. addItem adds white, full-width, 48dp rows to it. show wraps the container in a
 * focusable PopupWindow at the bottom of the screen. Callers create the sheet first, then add
 * their rows, then call show.
 */
package com.midevan.market.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.midevan.market.R;

/**
 * The bottom popup that the comment-photo, avatar and service popups build in code: white rows on a
 * grey sheet, sliding in from the bottom.
 */
final class BottomPopup {

    private BottomPopup() {
    }

    /**
     * The grey background shows through the gaps that row top margins leave.
     */
    static LinearLayout sheet(Context context) {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(0xfff2f2f2);
        return content;
    }

    /**
     * Callers pass a topMargin of 1 to draw a thin grey divider, or a larger dp value to set off a
     * row such as "取消". The new row is returned so the listener can tell which row was clicked.
     */
    static TextView addItem(LinearLayout parent, String text, int topMargin, View.OnClickListener listener) {
        TextView item = new TextView(parent.getContext());
        item.setText(text);
        item.setGravity(Gravity.CENTER);
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        item.setTextColor(Color.DKGRAY);
        item.setBackgroundColor(Color.WHITE);
        item.setOnClickListener(listener);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, UIUtils.dp2px(48));
        lp.topMargin = topMargin;
        parent.addView(item, lp);
        return item;
    }

    /**
     * The content is shown at full width and only as tall as its rows.
     */
    static PopupWindow show(LinearLayout content, View anchor) {
        PopupWindow window = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background lets the back key and outside touches close the focusable window.
        window.setFocusable(true);
        // A fully transparent drawable, so the sheet's own colours show unchanged.
        window.setBackgroundDrawable(new ColorDrawable(0x00ffffff));
        window.setAnimationStyle(R.style.mypopwindow_anim_style);
        // The anchor only gives the window to attach to. The popup sits at the bottom of that
        // window whatever the anchor's position.
        window.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        return window;
    }
}
