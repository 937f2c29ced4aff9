/*
 * Shows a bottom sheet for choosing a photo for a comment: take one with the camera, or pick one
 * from the gallery. Picking a row closes the sheet and starts the chosen activity for a result on
 * the Activity passed in as the context. The photo file path and the two request codes must match
 * what that Activity reads back.
 */
package com.midevan.market.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.File;

/**
 * 评价晒图的底部弹窗：拍照（请求码 3023，照片写到外部存储根目录的 photo.png，CommentActivity 从那里读取）或从相册选择（请求码 3024）。
 * The context must be the Activity that receives the results.
 */
public class CommentPopwindowUtil implements View.OnClickListener {

    /**
     * The receiving Activity's onActivityResult must check for these same codes.
     */
    private static final int REQUEST_CAMERA = 3023;
    private static final int REQUEST_GALLERY = 3024;

    private final Context mContext;
    private PopupWindow window;
    private TextView cameraText, galleryText;

    public CommentPopwindowUtil(Context context) {
        this.mContext = context;
    }

    /**
     * Each call builds a new sheet and replaces the stored window and row references.
     */
    public void showPopwindow(View anchor) {
        LinearLayout content = BottomPopup.sheet(mContext);
        cameraText = BottomPopup.addItem(content, "拍照", 0, this);
        galleryText = BottomPopup.addItem(content, "从相册选择", 1, this);
        // The cancel row is not stored, so clicking it only dismisses the popup in onClick.
        BottomPopup.addItem(content, "取消", UIUtils.dp2px(8), this);
        window = BottomPopup.show(content, anchor);
    }

    /**
     * Closes the popup if it is still showing.
     */
    public void dismissDilaog() {
        // The null check covers a call made before showPopwindow.
        if (window != null && window.isShowing()) {
            window.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // Dismisses for every row, including cancel, before deciding what to start.
        dismissDilaog();
        if (v == cameraText) {
            // A single fixed file, so each capture overwrites the previous photo.
            File photo = new File(Environment.getExternalStorageDirectory().getPath() + "/photo.png");
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // With EXTRA_OUTPUT set, the camera writes the full-size image to the file, and the
            // result is read from there.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
            ((Activity) mContext).startActivityForResult(intent, REQUEST_CAMERA);
        } else if (v == galleryText) {
            Intent intent = new Intent(Intent.ACTION_PICK);
            // Limits the picker to images in the shared media store.
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            ((Activity) mContext).startActivityForResult(intent, REQUEST_GALLERY);
        }
    }
}
