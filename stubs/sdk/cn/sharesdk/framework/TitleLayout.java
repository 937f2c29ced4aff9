// Stand-in for the ShareSDK TitleLayout: the title bar of the sign-in (authorization) page, a
// horizontal row of back button, divider and title text.
package cn.sharesdk.framework;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TitleLayout extends LinearLayout {
    private final ImageView btnBack;
    private final TextView tvTitle;

    public TitleLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        float density = context.getResources().getDisplayMetrics().density;

        btnBack = new ImageView(context);
        btnBack.setContentDescription("返回");
        addView(btnBack, new LayoutParams((int) (48 * density), LayoutParams.MATCH_PARENT));

        View divider = new View(context);
        divider.setBackgroundColor(Color.LTGRAY);
        addView(divider, new LayoutParams(Math.max(1, (int) density), LayoutParams.MATCH_PARENT));

        tvTitle = new TextView(context);
        tvTitle.setGravity(Gravity.CENTER_VERTICAL);
        tvTitle.setPadding((int) (12 * density), 0, 0, 0);
        addView(tvTitle, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }

    public ImageView getBtnBack() {
        return btnBack;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }
}
