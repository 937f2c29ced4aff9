/*
 * Shows a bottom sheet with the customer-service phone, QQ and email. showPopwindow stores the
 * three values and builds the rows. onClick closes the sheet, then opens the dialer, a QQ chat or
 * an email draft for the row clicked. When no app can handle that intent, a toast is shown instead
 * of a crash.
 */
package com.midevan.market.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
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

    /**
     * The values are kept in fields because onClick reads them later.
     */
    public void showPopwindow(View parent, String tel, String qq, String email) {
        mTel = tel;
        mQq = qq;
        mEmail = email;
        LinearLayout content = BottomPopup.sheet(mContext);
        // valueOf turns a null value into an empty label suffix rather than the text "null".
        telText = BottomPopup.addItem(content, "客服电话：" + valueOf(tel), 0, this);
        qqText = BottomPopup.addItem(content, "客服QQ：" + valueOf(qq), 1, this);
        emailText = BottomPopup.addItem(content, "客服邮箱：" + valueOf(email), 1, this);
        // The cancel row is not stored, so clicking it only closes the sheet.
        BottomPopup.addItem(content, "取消", UIUtils.dp2px(8), this);
        window = BottomPopup.show(content, parent);
    }

    private static String valueOf(String value) {
        return value == null ? "" : value;
    }

    @Override
    public void onClick(View v) {
        // Only rows made by showPopwindow use this listener, so the window is already set.
        window.dismiss();
        // TextUtils.isEmpty treats null and "" alike, so a row with no value only closes the
        // sheet.
        if (v == telText && !TextUtils.isEmpty(mTel)) {
            // ACTION_DIAL fills in the dialer without placing the call.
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
        // startActivity throws ActivityNotFoundException when no installed app handles the intent.
        try {
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showToast(mContext, failText);
        }
    }
}
