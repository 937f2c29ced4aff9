/*
 * Shows a full-width popup at the bottom of the screen with three buttons, each of which stores a
 * server base address under the preference key "serverurl" and then closes the popup.
 * showPopwindow builds the popup and one shared click listener and keeps that listener in
 * mListener. The handler from getHandler can replay it for a dialog that recommendUserTel builds;
 * that handler closes mAlertDialog after any message.
 */
package com.midevan.market.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.midevan.market.R;

public class URLSelectPopwindowUtil {
    Context mContext;
    AlertDialog mAlertDialog;
    View.OnClickListener mListener;

    public URLSelectPopwindowUtil(Context context) {
        this.mContext = context;
    }

    public void showPopwindow(View parent) {
        // The layout is inflated with a null parent, so the popup's own size set on the next line
        // decides the layout: parent width, content height.
        View view = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_select_url, null);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable lets the popup take key and touch input. With the background drawable set
        // below, the back key and outside touches can dismiss it.
        popupWindow.setFocusable(true);
        //实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0xffffff);
        popupWindow.setBackgroundDrawable(dw);
        Button devButton = (Button) view.findViewById(R.id.pop_select_url_btn_dev);
        Button qaButton = (Button) view.findViewById(R.id.pop_select_url_btn_qa);
        Button releaseButton = (Button) view.findViewById(R.id.pop_select_url_btn_release);
        // One listener serves all three buttons and picks the address by view id. A view whose id
        // matches none of the cases writes nothing but still closes the popup.
        mListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.pop_select_url_btn_dev:
                        PreferenceUtils.setString(mContext, "serverurl", "http://10.10.30.2/");
                        break;
                    case R.id.pop_select_url_btn_qa:
                        PreferenceUtils.setString(mContext, "serverurl", "http://10.10.30.2/");
                        break;
                    case R.id.pop_select_url_btn_release:
                        PreferenceUtils.setString(mContext, "serverurl", "http://203.0.113.87/");
                        break;
                }
                // Dismissing inside the listener means any button tap ends the selection.
                popupWindow.dismiss();
            }
        };
        devButton.setOnClickListener(mListener);
        qaButton.setOnClickListener(mListener);
        releaseButton.setOnClickListener(mListener);
        //设置弹出窗体动画效果
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        //在底部显示弹出窗体
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }
    /**
     * The dialog reports its button results as messages to the handler from getHandler, and
     * mAlertDialog keeps the dialog so that handler can close it.
     */
    private void recommendUserTel() {
        mAlertDialog = DialogUtils.CommonBtn_And_ContentDialog(mContext, getHandler(), R.string.service_notice, R.string.negative, R.string.positive, mContext.getString(R.string.qq_not_installed));
    }

    private Handler getHandler() {
        return new Handler() {
            public void handleMessage(android.os.Message msg) {
                switch (msg.what) {
                    // Only what == 201 reaches mListener, which is assigned only in showPopwindow,
                    // so that method must have run first.
                    case 201:
                        mListener.onClick(null);
                        break;
                }
                // This runs for every message code, so any dialog result closes the dialog.
                mAlertDialog.dismiss();
            }
        };
    }
}
