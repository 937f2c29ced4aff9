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

import com.midevan.market.event.UriHolder;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

/**
 * 更换头像的底部弹窗：拍照（请求码 3027）或从相册选择（请求码 3029）。
 * The context must be an Activity, which receives the results. When that screen listens on the
 * EventBus (the profile), the Uri of the camera's photo file is posted as a UriHolder before the
 * camera starts.
 */
public class UserChangeHeadPopUtil implements View.OnClickListener {

    private static final int REQUEST_CAMERA = 3027;
    private static final int REQUEST_GALLERY = 3029;

    private final Context mContext;
    private PopupWindow popupWindow;
    private TextView cameraText, galleryText;

    public UserChangeHeadPopUtil(Context context) {
        this.mContext = context;
    }

    public void showPopWidow(View anchor) {
        LinearLayout content = BottomPopup.sheet(mContext);
        cameraText = BottomPopup.addItem(content, "拍照", 0, this);
        galleryText = BottomPopup.addItem(content, "从相册选择", 1, this);
        BottomPopup.addItem(content, "取消", UIUtils.dp2px(8), this);
        popupWindow = BottomPopup.show(content, anchor);
    }

    @Override
    public void onClick(View v) {
        // Dismissed first; a tap on 取消 then falls through every branch.
        popupWindow.dismiss();
        // Whether the Activity is registered on EventBus chooses the mode: the photo file's Uri is
        // posted to it, or else the picture comes back inline.
        if (!EventBus.getDefault().isRegistered(mContext)) {
            pickInline(v);
        } else if (v == cameraText) {
            // One fixed file on external storage, overwritten by every photo.
            Uri photoUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "head_photo.jpg"));
            // Posted before the camera starts, so the screen holds the Uri when result 3027
            // arrives.
            EventBus.getDefault().post(new UriHolder(photoUri));
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // With EXTRA_OUTPUT the camera writes the full photo to this file instead of returning
            // a Bitmap.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            ((Activity) mContext).startActivityForResult(intent, REQUEST_CAMERA);
        } else if (v == galleryText) {
            // No crop here; the picked image's Uri comes back in the result data.
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            ((Activity) mContext).startActivityForResult(intent, REQUEST_GALLERY);
        }
    }

    /**
     * For a screen that does not listen for the photo's Uri (the settings): the picture comes back as a
     * Bitmap in the result's "data" extra, the camera's own small photo or the gallery's square crop.
     */
    private void pickInline(View v) {
        if (v == cameraText) {
            ((Activity) mContext).startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
        } else if (v == galleryText) {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            // Crop extras on ACTION_PICK are not a standard part of that action. With return-data
            // true, the 300x300 square crop comes back as a Bitmap in the result's "data" extra.
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", 300);
            intent.putExtra("outputY", 300);
            intent.putExtra("return-data", true);
            ((Activity) mContext).startActivityForResult(intent, REQUEST_GALLERY);
        }
    }
}
