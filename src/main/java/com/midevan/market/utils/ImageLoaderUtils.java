/*
 * Holds the shared universal-image-loader display options. Both sets use the same placeholder,
 * memory and disk caching, EXIF rotation and RGB_565 decoding. One set fades images in and the
 * other shows them at once. Each set is built on first request and reused after that. A listener
 * is also available that logs failed loads.
 */
package com.midevan.market.utils;

import android.graphics.Bitmap;
import android.view.View;

import com.midevan.market.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * universal-image-loader 的公共显示配置：占位图、内存和磁盘缓存，可选淡入。
 */
public class ImageLoaderUtils {

    /**
     * Length of the fade-in, in milliseconds.
     */
    private static final int FADE_IN_MILLIS = 300;

    /**
     * Null until the first request, then reused for all later calls.
     */
    private static DisplayImageOptions commonOptions;
    private static DisplayImageOptions commonOptionsNoAnim;

    public static DisplayImageOptions getCommonOptions() {
        if (commonOptions == null) {
            // The fade-in set differs from the no-animation set only by this displayer.
            commonOptions = baseBuilder()
                    .displayer(new FadeInBitmapDisplayer(FADE_IN_MILLIS))
                    .build();
        }
        return commonOptions;
    }

    public static DisplayImageOptions getCommonOptionsNoAnim() {
        if (commonOptionsNoAnim == null) {
            commonOptionsNoAnim = baseBuilder().build();
        }
        return commonOptionsNoAnim;
    }

    /**
     * Logs images that fail to load; the options above already show the fail image.
     */
    public static ImageLoadingListener getImageLoadingListener() {
        // Returns a new listener on each call.
        return new FailureLogListener();
    }

    private static DisplayImageOptions.Builder baseBuilder() {
        // One drawable covers loading, an empty URI and failure alike. considerExifParams rotates
        // images by their EXIF orientation. RGB_565 uses 2 bytes per pixel instead of 4 and drops
        // alpha.
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_ico)
                .showImageForEmptyUri(R.drawable.default_ico)
                .showImageOnFail(R.drawable.default_ico)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565);
    }

    private static class FailureLogListener extends SimpleImageLoadingListener {
        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            // failReason.getType() gives the category of failure, such as a network or decoding
            // error.
            LogUtils.e("图片加载失败：" + imageUri + " " + failReason.getType());
        }
    }
}
