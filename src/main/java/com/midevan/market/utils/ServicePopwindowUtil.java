package com.midevan.market.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.midevan.market.R;

/**
 * “联系我们”底部弹窗：客服电话（打开拨号盘）、客服 QQ（打开 QQ 会话）、客服邮箱（打开写邮件）。
 * A row whose value is empty shows only its label and does nothing when tapped.
 */
public class ServicePopwindowUtil implements View.OnClickListener {

    private final Context mContext;
    private PopupWindow window;
    private TextView telText, qqText, emailText;
    private String mTel, mQq, mEmail;

    public ServicePopwindowUtil(Context context) {
        this.mContext = context;
    }

    public void showPopwindow(View parent, String tel, String qq, String email) {
        mTel = tel;
        mQq = qq;
        mEmail = email;
        LinearLayout content = new LinearLayout(mContext);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(0xfff2f2f2);
        telText = addItem(content, "客服电话：" + valueOf(tel), 0);
        qqText = addItem(content, "客服QQ：" + valueOf(qq), 1);
        emailText = addItem(content, "客服邮箱：" + valueOf(email), 1);
        addItem(content, "取消", UIUtils.dp2px(8));
        window = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background lets the back key and outside touches close the focusable window.
        window.setFocusable(true);
        window.setBackgroundDrawable(new ColorDrawable(0x00ffffff));
        window.setAnimationStyle(R.style.mypopwindow_anim_style);
        window.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    private static String valueOf(String value) {
        return value == null ? "" : value;
    }

    private TextView addItem(LinearLayout parent, String text, int topMargin) {
        TextView item = new TextView(mContext);
        item.setText(text);
        item.setGravity(Gravity.CENTER);
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        item.setTextColor(Color.DKGRAY);
        item.setBackgroundColor(Color.WHITE);
        item.setOnClickListener(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, UIUtils.dp2px(48));
        lp.topMargin = topMargin;
        parent.addView(item, lp);
        return item;
    }

    @Override
    public void onClick(View v) {
        window.dismiss();
        if (v == telText && !TextUtils.isEmpty(mTel)) {
            startOrToast(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mTel)), "无法打开拨号");
        } else if (v == qqText && !TextUtils.isEmpty(mQq)) {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + mQq));
            startOrToast(intent, mContext.getString(R.string.qq_not_installed));
        } else if (v == emailText && !TextUtils.isEmpty(mEmail)) {
            startOrToast(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + mEmail)), "没有可用的邮件应用");
        }
    }

    private void startOrToast(Intent intent, String failText) {
        try {
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showToast(mContext, failText);
        }
    }
}
