package com.midevan.market.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.midevan.market.event.UriHolder;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * 头像裁剪：启动系统裁剪（结果请求码 1000），并把裁剪后的图片读成 Bitmap。
 */
public class PhotoUtil {

    private static final int REQUEST_CROP = 1000;
    private static final int CROP_SIZE = 300;

    /**
     * The crop is written to its own file, never over the picked image, and that file's Uri is
     * posted as a UriHolder so the screen reads the cropped image on result 1000.
     */
    public static void startPhotoZoom(Activity activity, Uri uri) {
        // One fixed file on external storage, overwritten by every crop.
        Uri cropUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "head_crop.jpg"));
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // Lets the crop app read the picked image's Uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", CROP_SIZE);
        intent.putExtra("outputY", CROP_SIZE);
        intent.putExtra("scale", true);
        // With return-data false, the crop is written to EXTRA_OUTPUT instead of coming back as a
        // Bitmap in the result.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        // Posted before the crop starts, so the screen already holds the Uri when result 1000
        // arrives.
        EventBus.getDefault().post(new UriHolder(cropUri));
        activity.startActivityForResult(intent, REQUEST_CROP);
    }

    /**
     * Returns null when the image cannot be opened or decoded.
     */
    public static Bitmap getBitmapFromUri(Uri uri, Context context) {
        InputStream input = null;
        try {
            input = context.getContentResolver().openInputStream(uri);
            // Decodes at full size without sampling; decodeStream returns null for data it cannot
            // decode.
            return BitmapFactory.decodeStream(input);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Closes the stream on both the success and the failure path. A failed close is only
            // logged and does not change the returned Bitmap.
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
