package com.midevan.market.view.order;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.midevan.market.R;

/**
 * Base for dialogs as wide as the screen. Subclasses supply a layout, find their views in
 * initViews and start layout-dependent work in onLayoutReady.
 */
public abstract class BaseDialog extends Dialog implements View.OnClickListener {

    public View contentView;

    protected RelativeLayout rootLayout;

    public int themeRes = R.style.content_dialog_transparent;

    private Activity activity;

    public BaseDialog(Activity activity) {
        super(activity, R.style.content_dialog);
        this.activity = activity;
    }

    /**
     * This path uses the context's default dialog theme, not R.style.content_dialog.
     */
    protected BaseDialog(Activity activity, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(activity, cancelable, cancelListener);
        this.activity = activity;
    }

    /**
     * Whether or not to dismiss the dialog box when the touch screen.
     * Sub-classes can override the default to true
     */
    protected boolean isDismissOnTouchOutside() {
        return false;
    }

    @SuppressLint("InflateParams")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        rootLayout = (RelativeLayout) layoutInflater.inflate(R.layout.base_dialog_layout, null);
        // With a non-null root, inflate attaches the layout and returns rootLayout itself, so
        // contentView is the root and findViewById searches the whole tree.
        contentView = layoutInflater.inflate(getLayoutId(), rootLayout);

        setContentView(rootLayout);

        // Posted so that onLayoutReady runs after the layout has been set
        rootLayout.post(new BaseDialogRunnable(this));

        // Runs now, before the posted onLayoutReady, so views found here are already set when
        // onLayoutReady runs.
        initViews();
        applyWindowStyle();

    }

    protected void applyWindowStyle() {
        Window dialogWindow = getWindow();
        // Animating
        dialogWindow.setWindowAnimations(R.style.dialog_none_animation);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // The width is the full screen width in pixels.
        lp.width = dm.widthPixels;
        dialogWindow.setAttributes(lp);
    }

    /**
     * This method is called after the layout file is settings.
     * But at this point, the relevant attribute of the view may not have been calculated and so on.
     * Such as the width and height and so on.
     */
    protected abstract void onLayoutReady();

    /**
     * Finds and sets up the child views
     */
    public abstract void initViews();

    /**
     * Returns the Dialog's contents layout
     */
    public abstract int getLayoutId();
}
