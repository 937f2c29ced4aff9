package com.midevan.market.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.midevan.market.R;

import java.io.File;

/**
 * 评价晒图的底部弹窗：拍照（请求码 3023，照片写到外部存储根目录的 photo.png，CommentActivity 从那里读取）或从相册选择（请求码 3024）。
 * The context must be the Activity that receives the results.
 */
public class CommentPopwindowUtil implements View.OnClickListener {

    private static final int REQUEST_CAMERA = 3023;
    private static final int REQUEST_GALLERY = 3024;

    private final Context mContext;
    private PopupWindow window;
    private TextView cameraText, galleryText;

    public CommentPopwindowUtil(Context context) {
        this.mContext = context;
    }

    public void showPopwindow(View anchor) {
        LinearLayout content = new LinearLayout(mContext);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(0xfff2f2f2);
        cameraText = addItem(content, "拍照", 0);
        galleryText = addItem(content, "从相册选择", 1);
        addItem(content, "取消", UIUtils.dp2px(8));
        window = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background lets the back key and outside touches close the focusable window.
        window.setFocusable(true);
        window.setBackgroundDrawable(new ColorDrawable(0x00ffffff));
        window.setAnimationStyle(R.style.mypopwindow_anim_style);
        window.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Closes the popup if it is still showing.
     */
    public void dismissDilaog() {
        if (window != null && window.isShowing()) {
            window.dismiss();
        }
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
        dismissDilaog();
        if (v == cameraText) {
            File photo = new File(Environment.getExternalStorageDirectory().getPath() + "/photo.png");
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
            ((Activity) mContext).startActivityForResult(intent, REQUEST_CAMERA);
        } else if (v == galleryText) {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            ((Activity) mContext).startActivityForResult(intent, REQUEST_GALLERY);
        }
    }
}
