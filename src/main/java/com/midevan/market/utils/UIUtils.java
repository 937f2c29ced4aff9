/*
 * Static helpers built on BaseApplication's context, resources and handler: dp, px and sp
 * conversions, screen size and density, a view's screen position and measured size, the status bar
 * height, bitmap decoding and one shared map. Only that map holds state; it is created on first
 * request and then shared by every caller.
 */
package com.midevan.market.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.midevan.market.activity.IndexActivity;
import com.midevan.market.base.BaseApplication;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class UIUtils {

	public static Context getContext() {
		return BaseApplication.getContext();
	}

	public static Resources getResources() {
		return getContext().getResources();
	}

	public static String getString(int resId) {
		return getContext().getResources().getString(resId);
	}

	public static Handler getMainHandler() {
		return BaseApplication.getHandler();
	}

	/**
	 * Queues the task on BaseApplication's handler instead of running it inline.
	 */
	public static void post(Runnable task) {
		getMainHandler().post(task);
	}

	/**
	 * Computes px × 160 / densityDpi and adds 0.5 before truncating, which rounds: at 480 dpi, 300
	 * px gives 100.0 + 0.5, truncated to 100.
	 */
	public static int px2dp(int px) {
		float densityDpi = getResources().getDisplayMetrics().densityDpi;
		return (int) (px * 160f / densityDpi + 0.5f);
	}

	/**
	 * Inverse of px2dp; densityDpi is a float, so the division keeps fractions: at 420 dpi, 10 dp
	 * gives 26.25 + 0.5 = 26.75, truncated to 26.
	 */
	public static int dp2px(int dp) {
		float densityDpi = getResources().getDisplayMetrics().densityDpi;
		return (int) (densityDpi / 160 * dp + 0.5f);
	}

	/**
	 * Uses scaledDensity, which includes the user's font size setting: at 3.0, 14 sp gives 42.0 +
	 * 0.5, truncated to 42.
	 */
	public static int sp2px(Context context, float spValue) {
		final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (spValue * fontScale + 0.5f);
	}

	/**
	 * @return 获取包名
	 */
	public static String getPackageName() {
		return getContext().getPackageName();
	}

	public static String[] getStringArray(int resId) {
		return getContext().getResources().getStringArray(resId);
	}

	/**
	 * FLAG_ACTIVITY_CLEAR_TOP returns to an existing IndexActivity in the task and finishes the
	 * activities above it.
	 */
	public static void setToHome(final Activity activity, TextView rightText) {
		rightText.setText("首页");
		rightText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent itemIntent = new Intent();
				itemIntent.setClass(activity, IndexActivity.class);
				itemIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				activity.startActivity(itemIntent);
			}
		});

	}

	public static int getWidth() {
		return getResources().getDisplayMetrics().widthPixels;
	}

	public static int getHeight() {
		return getResources().getDisplayMetrics().heightPixels;
	}

	/**
	 * Reads density from the activity's default display, not from the application resources the
	 * other helpers use.
	 */
	public static float getDensity(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.density;
	}

	/**
	 * Returns {x, y, width, height}: slots 0 and 1 hold the view's top-left corner on screen, and
	 * slots 2 and 3 hold its size.
	 */
	public static int[] getLocation(View view) {
		int[] location = new int[4];

		// 获取控件在屏幕中的位置，返回的数组分别为控件左顶点的 x、y 的值
		view.getLocationOnScreen(location);

		// UNSPECIFIED specs let the view report its preferred size, which may differ from its
		// laid-out size; measure also overwrites the view's current measured values.
		int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED); 
		view.measure(w, h);
		int width = view.getMeasuredWidth();
		int height = view.getMeasuredHeight();

		location[2] = width;
		location[3] = height;

		return location;
	}

	/**
	 * Reads the status_bar_height dimension id from the platform's internal resource class by
	 * reflection and resolves it to pixels; on any failure the exception is printed and -1 is
	 * returned.
	 */
	public static int getStatusHeight(Context context) {
		int statusHeight = -1;

		try {
			Class<?> clazz = Class.forName("com.android.internal.R$dimen");
			Object object = clazz.newInstance();
			int height = Integer.parseInt(clazz.getField("status_bar_height")
					.get(object).toString());
			statusHeight = context.getResources().getDimensionPixelSize(
					height);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return statusHeight;
	}

	public static Bitmap readBitMap(Context context, int resId) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// RGB_565 stores two bytes per pixel with no alpha, half the memory of ARGB_8888.
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		// 获取资源图片
		InputStream is = context.getResources().openRawResource(resId);
		return BitmapFactory.decodeStream(is, null, opt);
	}
	
	public static HashMap<String, ArrayList<String>> map;

	/**
	 * Created on the first call; after that the same map is returned to every caller.
	 */
	public static HashMap<String, ArrayList<String>> getMapInstance() {
		if (null == map) {
			map = new HashMap<String, ArrayList<String>>();
		}
		return map;
	}
}
