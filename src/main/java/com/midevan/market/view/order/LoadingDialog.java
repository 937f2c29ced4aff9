/*
 * Transparent dialog that shows a spinning progress drawable in its image view, starting the spin
 * when shown and stopping it when dismissed. The base dialog's onCreate inflates the layout and
 * calls initViews, which builds the drawable. That creation happens inside show() before start()
 * runs.
 */
package com.midevan.market.view.order;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;

import com.midevan.market.R;
import com.midevan.market.view.progress.MaterialProgressDrawable;

/**
 * 自定义加载中对话框. 透明的圆圈，用来提示程序处理过程中.
 */
public class LoadingDialog extends TransparentDialog {
    public LoadingDialog(Activity activity) {
        super(activity);
    }

    protected LoadingDialog(Activity activity, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(activity, cancelable, cancelListener);
    }
    //渐进背景
    private  final int backgroundColor = 0xFAFAFA;
    //颜色的填充
    private  int[] colorScheme = new int[]{ 0xFFFFFFFF };
    //加载动画图
    private ImageView loadingImage;
    //谷歌下拉刷新
    private MaterialProgressDrawable progressDrawable;

    /**
     * No work is done after layout, because the drawable is fully set up in initViews.
     */
    @Override
    protected void onLayoutReady() {
    }

    @Override
    public void initViews() {
        loadingImage = (ImageView) contentView.findViewById(R.id.dialog_anchuloading_iv);
        // The drawable is tied to loadingImage and then set as that view's image below.
        progressDrawable = new MaterialProgressDrawable(getContext(), loadingImage);
        progressDrawable.setBackgroundColor(backgroundColor);
        progressDrawable.setColorSchemeColors(colorScheme);
        progressDrawable.updateSizes(MaterialProgressDrawable.LARGE);
        progressDrawable.setAlpha(255);
        progressDrawable.setStartEndTrim(0f, 0.8f);
        progressDrawable.setArrowScale(1f);
        progressDrawable.setProgressRotation(1.0f);
        loadingImage.setImageDrawable(progressDrawable);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_anchuloading_layout;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void show() {
        super.show();
        // This runs after super.show(), which creates the dialog on its first show, so
        // progressDrawable already exists here.
        progressDrawable.start();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        progressDrawable.stop();
    }
}
