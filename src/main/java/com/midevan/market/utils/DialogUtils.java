/*
 * Static factories that build the app's dialogs: progress dialogs, a plain AlertDialog builder,
 * and several AlertDialogs whose content is an inflated custom layout. Most custom dialogs follow
 * one sequence: inflate the layout, create an AlertDialog with the loading_dialog style, fill in
 * views, show, install the inflated view as content, wire the buttons, then widen the window to
 * the screen width. Button taps are reported either as Handler messages (201 for the right button,
 * 202 for the left) or through a LoginUtils.OnClickButtonListener. Methods that read the display
 * size or build a LoadingDialog cast the Context to Activity, so they need an Activity. The
 * progress-style factories return unshown dialogs, while every custom-layout factory returns a
 * dialog that is already showing.
 */
package com.midevan.market.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.midevan.market.R;
import com.midevan.market.view.order.LoadingDialog;

/**
 * Each method builds a new dialog per call and keeps no reference to it after returning, so
 * separate dialogs never share state through this class.
 */
public class DialogUtils {
	private static long duration = 800;

	/**
	 * ProgressDialog loading
	 */
	public static ProgressDialog loadDialog(Context context) {
		LogUtils.d("引用：" + context);
		// Returned unshown, with no message or cancel settings, so the caller configures and shows
		// it; its look comes from the loading_dialog style.
		return new ProgressDialog(context,
				R.style.loading_dialog);
	}

	/**
	 * 载入Dialog
	 */
	public static Dialog loadDialog(Context context, boolean cancelable,
			boolean canceledOnTouchOutside) {
		// The cast requires an Activity; an application or service Context throws
		// ClassCastException here.
		LoadingDialog dialog = new LoadingDialog((Activity) context);
		dialog.setCancelable(cancelable);
		dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
		// Returned unshown; the two cancel flags only matter once the caller shows it.
		return dialog;
	}

	/**
	 * 正在登录的Dialog
	 */
	public static ProgressDialog loginDialog(Context context,
			boolean cancelable, boolean canceledOnTouchOutside) {
		ProgressDialog dialog = new ProgressDialog(context,
				R.style.loading_dialog);
		dialog.setMessage("正在登陆中...");
		// The no-title feature is requested while the dialog has not been shown, because Android
		// accepts window features only before content is installed; requesting it after show would
		// throw.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(cancelable);
		dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
		return dialog;
	}

	/**
	 * Only the title is set; buttons, message, create and show are left to the caller.
	 */
	public static AlertDialog.Builder alertDialog(Context context, String title) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		dialog.setTitle(title);
		return dialog;
	}

	/**
	 * AlertDialog 自定义普通dialog
	 */
	public static AlertDialog CommonDialog(Context context,
			final Handler handler, int title, int buttonLeft, int buttonRight,
			int contentImage) {
		// 加载布局
		View view = View.inflate(context, R.layout.common_dialog, null);
		// 去掉dialog推荐样式
		AlertDialog dialog = new AlertDialog.Builder(context, R.style.loading_dialog)
				.create();
		// 获取对应资源id
		TextView titleView = (TextView) view
				.findViewById(R.id.common_dialog_iv_title);
		Button rightButton = (Button) view.findViewById(R.id.common_dialog_btn_right);
		Button leftButton = (Button) view.findViewById(R.id.common_dialog_btn_left);
		ImageView centreImage = (ImageView) view
				.findViewById(R.id.common_dialog_iv_middle);
		// -1 means no left button: it keeps the visibility the layout gives it and no text is set.
		if (buttonLeft != -1) {
			leftButton.setVisibility(View.VISIBLE);
			leftButton.setText(buttonLeft);
		}
		// The right button is shown whenever the layout contains it, so buttonRight is applied as
		// a string resource id on every call and must be a valid one.
		if (rightButton != null) {
			rightButton.setVisibility(View.VISIBLE);
			rightButton.setText(buttonRight);
		}
		// 设置中间图片
		if (contentImage != -1) {
			// With -1 the image view keeps the layout's default drawable.
			centreImage.setImageResource(contentImage);
		}
		titleView.setText(title);
		dialog.show();
		// setContentView comes after show because AlertDialog installs its own layout when first
		// shown, which would replace a view set earlier; show also creates the window whose width
		// is changed below.
		dialog.setContentView(view);
		// Clicks only post a message to the handler's queue, handled later on the handler's
		// thread; the dialog stays open, so the receiver must dismiss the returned dialog itself.
		rightButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Message msg = handler.obtainMessage();
				// 201 marks the right button and 202 the left in every Handler-based factory here,
				// so one handleMessage can tell them apart.
				msg.what = 201;
				handler.sendMessage(msg);
			}
		});
		leftButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Message msg = handler.obtainMessage();
				msg.what = 202;
				handler.sendMessage(msg);
			}
		});
		// dialog宽度自适应
		Display d = ((Activity) context).getWindowManager()
				.getDefaultDisplay(); // 获取屏幕宽、高用
		// Attributes are read after show so they belong to the window that now exists.
		android.view.WindowManager.LayoutParams p = dialog.getWindow()
				.getAttributes(); // 获取对话框当前的参数值
		// On a display 1080 pixels wide, p.width becomes 1080 and the dialog spans the full screen
		// width.
		p.width = d.getWidth(); // 宽度设置为屏幕宽度
		// Writing the attributes back is what pushes the new width to the live window.
		dialog.getWindow().setAttributes(p);
		// Returned already showing; the caller keeps this reference to close it from its handler.
		return dialog;

	}

	/**
	 * 定制专用Dialog
	 * 
	 * anchu_dialog_tv_middle 为内容的 ID
	 */
	public static AlertDialog AnchuDialog(Context context,
			final Handler handler, int content, int buttonLeft, int buttonRight) {
		// Same flow as CommonDialog, but the centre text is a string resource and there is no
		// title or image.
		View view = View.inflate(context, R.layout.anchu_dialog, null);
		// 去掉dialog推荐样式
		final AlertDialog dialog = new AlertDialog.Builder(context, R.style.loading_dialog)
				.create();
		// 获取对应资源id
		TextView titleView = (TextView) view.findViewById(R.id.anchu_dialog_tv_middle);
		// findViewById returns null unless anchu_dialog contains views with these common_dialog
		// ids.
		Button rightButton = (Button) view
				.findViewById(R.id.common_dialog_btn_right);
		Button leftButton = (Button) view
				.findViewById(R.id.common_dialog_btn_left);
	
		if (buttonLeft != -1) {
			leftButton.setVisibility(View.VISIBLE);
			leftButton.setText(buttonLeft);
		}
		if (rightButton != null) {
			rightButton.setVisibility(View.VISIBLE);
			rightButton.setText(buttonRight);
		}
		titleView.setText(content);
		dialog.show();
		dialog.setContentView(view);

		rightButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Message msg =handler.obtainMessage();
				msg.what=201;
				handler.sendMessage(msg);
				// Here each button dismisses the dialog right after posting, so by the time the
				// handler runs the dialog is already gone.
				dialog.dismiss();
			}
		});
		
		leftButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Message msg =handler.obtainMessage();
				msg.what=202;
				handler.sendMessage(msg);
				dialog.dismiss();
			}
		});
		Display d = ((Activity) context).getWindowManager()
				.getDefaultDisplay();
		android.view.WindowManager.LayoutParams p = dialog.getWindow()
				.getAttributes(); // 获取对话框当前的参数值
		p.width = d.getWidth(); // 宽度设置为屏幕宽度
		dialog.getWindow().setAttributes(p);
		return dialog;

	}	
	/**
	 *  登录界面专用Dialog
	 */
	
	public static AlertDialog CommonLoginDialog(Context context,
			final Handler handler, int buttonLeft, int buttonRight,
			int contentImage) {
		// 去掉dialog推荐样式
		AlertDialog dialog = new AlertDialog.Builder(context, R.style.loading_dialog)
				.create();
		// The layout is inflated after the dialog is created; order does not matter here since
		// nothing is attached until setContentView after show.
		View view = View.inflate(context, R.layout.common_logindialog, null);

		Button rightButton = (Button) view
				.findViewById(R.id.login_common_dialog_btn_right);
		Button leftButton = (Button) view
				.findViewById(R.id.login_common_dialog_btn_left);
		ImageView centreImage = (ImageView) view
				.findViewById(R.id.login_common_dialog_iv_middle);
		if (buttonLeft != -1) {
			leftButton.setVisibility(View.VISIBLE);
			leftButton.setText(buttonLeft);
		}
		if (rightButton != null) {
			rightButton.setVisibility(View.VISIBLE);
			rightButton.setText(buttonRight);
		}
		// 设置中间图片
		if (contentImage != -1) {
			centreImage.setImageResource(contentImage);
		}

		dialog.show();
		dialog.setContentView(view);
		// Taps post 201 or 202 and leave the dialog open, as in CommonDialog.
		rightButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Message msg = handler.obtainMessage();
				msg.what = 201;
				handler.sendMessage(msg);
			}
		});
		leftButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Message msg = handler.obtainMessage();
				msg.what = 202;
				handler.sendMessage(msg);
			}
		});
		// dialog宽度自适应
		Display d = ((Activity) context).getWindowManager()
				.getDefaultDisplay(); // 获取屏幕宽、高用
		android.view.WindowManager.LayoutParams p = dialog.getWindow()
				.getAttributes(); // 获取对话框当前的参数值
		p.width = d.getWidth(); // 宽度设置为屏幕宽度
		dialog.getWindow().setAttributes(p);
		return dialog;

	}
	
	/**
	 * 公告界面Dialog
	 */
	public static AlertDialog getNoticeDialog(Context context) {
		View view = View.inflate(context, R.layout.notice_dialog, null);
		// 去掉dialog推荐样式
		AlertDialog dialog = new AlertDialog.Builder(context, R.style.loading_dialog)
				.create();
		// The animation style is set before show, so the dialog's entrance already uses it.
		dialog.getWindow().setWindowAnimations(R.style.notice_animation);
		TextView content = (TextView) view.findViewById(R.id.notice_dialog_tv_middle);
		// The text always comes from one fixed string resource; no caller data reaches this
		// dialog.
		content.setText(R.string.notice_des_dialog);
		// There are no buttons, so it is closed by the caller or by the cancel behaviour that the
		// default Dialog settings allow.
		dialog.show();
		dialog.setContentView(view);
		// dialog宽度自适应
		Display d = ((Activity) context).getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
		android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
		p.width = d.getWidth(); // 宽度设置为屏幕宽度
		dialog.getWindow().setAttributes(p);
		return dialog;
	}
	/**
	 *  升级提醒 ( 强制性升级) 
	 */
	public static AlertDialog CommentUpdateDialogForce(Context context,
			final Handler handler, int buttonLeft, int buttonRight,
			int contentImage) {
		// 去掉dialog推荐样式
		AlertDialog dialog = new AlertDialog.Builder(context, R.style.loading_dialog)
				.create();

		View view = View.inflate(context, R.layout.dialog_update, null);

		Button rightButton = (Button) view
				.findViewById(R.id.update_common_dialog_btn_right);
		Button leftButton = (Button) view
				.findViewById(R.id.update_common_dialog_btn_left);
		ImageView centreImage = (ImageView) view
				.findViewById(R.id.update_common_dialog_iv_middle);
		if (buttonLeft != -1) {
			leftButton.setVisibility(View.VISIBLE);
			leftButton.setText(buttonLeft);
		}
		// Here the right button is gated on -1 like the left, so -1 leaves it in the layout's
		// default state with no text set.
		if (buttonRight != -1) {
			rightButton.setVisibility(View.VISIBLE);
			rightButton.setText(buttonRight);
		}
		// Back press and outside taps are both turned off, so only the handler's reaction to 201
		// or 202 can close this dialog.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		dialog.setContentView(view);
		rightButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Message msg = handler.obtainMessage();
				msg.what = 201;
				handler.sendMessage(msg);
			}
		});
		leftButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Message msg = handler.obtainMessage();
				msg.what = 202;
				handler.sendMessage(msg);
			}
		});
		// dialog宽度自适应
		Display d = ((Activity) context).getWindowManager()
				.getDefaultDisplay(); // 获取屏幕宽、高用
		android.view.WindowManager.LayoutParams p = dialog.getWindow()
				.getAttributes(); // 获取对话框当前的参数值
		p.width = d.getWidth(); // 宽度设置为屏幕宽度
		dialog.getWindow().setAttributes(p);
		return dialog;

	}
	
	/**
	 * 升级提醒 (非强制性升级)
	 */
	public static AlertDialog CommentUpdateDialog(Context context,
			final Handler handler, int buttonLeft, int buttonRight,
			int contentImage) {
		// 去掉dialog推荐样式
		AlertDialog dialog = new AlertDialog.Builder(context, R.style.loading_dialog)
				.create();

		View view = View.inflate(context, R.layout.dialog_update, null);

		Button rightButton = (Button) view
				.findViewById(R.id.update_common_dialog_btn_right);
		Button leftButton = (Button) view
				.findViewById(R.id.update_common_dialog_btn_left);
		ImageView centreImage = (ImageView) view
				.findViewById(R.id.update_common_dialog_iv_middle);
		if (buttonLeft != -1) {
			leftButton.setVisibility(View.VISIBLE);
			leftButton.setText(buttonLeft);
		}
		if (buttonRight != -1) {
			rightButton.setVisibility(View.VISIBLE);
			rightButton.setText(buttonRight);
		}
		// This is the only difference from the forced variant: back press may cancel it, outside
		// taps still may not, and cancelling by back press sends no message to the handler.
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		dialog.setContentView(view);
		rightButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Message msg = handler.obtainMessage();
				msg.what = 201;
				handler.sendMessage(msg);
			}
		});
		leftButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Message msg = handler.obtainMessage();
				msg.what = 202;
				handler.sendMessage(msg);
			}
		});
		// dialog宽度自适应
		Display d = ((Activity) context).getWindowManager()
				.getDefaultDisplay(); // 获取屏幕宽、高用
		android.view.WindowManager.LayoutParams p = dialog.getWindow()
				.getAttributes(); // 获取对话框当前的参数值
		p.width = d.getWidth(); // 宽度设置为屏幕宽度
		dialog.getWindow().setAttributes(p);
		return dialog;

	}

	
	/**
	 *  AlertDialog 自定义普通dialog
	 *   ( 上方是按钮, 下方是文字 content)
	 */
	public static AlertDialog CommonBtn_And_ContentDialog(Context context,
			final Handler handler, int title, int buttonLeft, int buttonRight,
			String contentString ) {
		// 加载布局
		View view = View.inflate(context, R.layout.common_btn_and_content_dialog, null);
		// 去掉dialog推荐样式

		AlertDialog dialog = new AlertDialog.Builder(context, R.style.loading_dialog).create();
		// 获取对应资源id
		TextView titleView = (TextView) view.findViewById(R.id.common_dialog_iv_title);
		// The title is a string resource while the content is a plain String, so callers can pass
		// text built at run time.
		TextView contentTv = (TextView) view.findViewById(R.id.common_dialog_tv_content);
		Button rightButton = (Button)view.findViewById(R.id.common_dialog_btn_right);
		Button leftButton = (Button)view.findViewById(R.id.common_dialog_btn_left);
		if (buttonLeft != -1) {
			leftButton.setVisibility(View.VISIBLE);
			leftButton.setText(buttonLeft);
		}
		if (rightButton != null) {
			rightButton.setVisibility(View.VISIBLE);
			rightButton.setText(buttonRight);
		}
		
		// With null the content view keeps the layout's default text.
		if (contentString != null) {
			contentTv.setText(contentString);
		}
		titleView.setText(title);
		dialog.show();
		dialog.setContentView(view);
		rightButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Message msg = handler.obtainMessage();
				msg.what = 201;
				handler.sendMessage(msg);
			}
		});
		leftButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Message msg = handler.obtainMessage();
				msg.what = 202;
				handler.sendMessage(msg);
			}
		});
		// dialog宽度自适应
		Display d = ((Activity) context).getWindowManager()
				.getDefaultDisplay(); // 获取屏幕宽、高用
		android.view.WindowManager.LayoutParams p = dialog.getWindow()
				.getAttributes(); // 获取对话框当前的参数值
		p.width = d.getWidth(); // 宽度设置为屏幕宽度
		dialog.getWindow().setAttributes(p);
		return dialog;

	}
	
	/**
	 * 城市列表站点Dialog
	 */
	public static AlertDialog Citylist_site_Dialog(Context context,
			final Handler handler, int title, int buttonLeft, int buttonRight,
			String contentString) {
		// 加载布局
		View view = View.inflate(context, R.layout.citylist_site_dialog, null);
		// 去掉dialog推荐样式
		AlertDialog dialog = new AlertDialog.Builder(context, R.style.loading_dialog)
				.create();
		// 获取对应资源id
		ImageView rightButton = (ImageView) view
				.findViewById(R.id.citylist_site_dialog_btn_right);
		// The buttons are ImageViews, so only their visibility is changed; their images come from
		// the layout.
		ImageView leftButton = (ImageView) view
				.findViewById(R.id.citylist_site_dialog_btn_left);
		// Only buttonLeft is tested against -1; the other int and String arguments are not read in
		// this method.
		if (buttonLeft != -1) {
			leftButton.setVisibility(View.VISIBLE);
		}
		if (rightButton != null) {
			rightButton.setVisibility(View.VISIBLE);
		}
		dialog.show();
		dialog.setContentView(view);
		// Taps post 201 or 202 like the text-button dialogs and leave the dialog open.
		rightButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Message msg = handler.obtainMessage();
				msg.what = 201;
				handler.sendMessage(msg);
			}
		});
		leftButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Message msg = handler.obtainMessage();
				msg.what = 202;
				handler.sendMessage(msg);
			}
		});
		// dialog宽度自适应
		Display d = ((Activity) context).getWindowManager()
				.getDefaultDisplay(); // 获取屏幕宽、高用
		android.view.WindowManager.LayoutParams p = dialog.getWindow()
				.getAttributes(); // 获取对话框当前的参数值
		p.width = d.getWidth(); // 宽度设置为屏幕宽度
		dialog.getWindow().setAttributes(p);
		return dialog;

	}

	/***
	 * AlertDialog 自定义普通dialog
	 */
	public static AlertDialog CommonDialog(Context context,
			final LoginUtils.OnClickButtonListener listener,
			int title, int buttonLeft, int buttonRight, int contentImage,
			boolean cancelable) {
		// 加载布局
		View view = View.inflate(context, R.layout.common_dialog, null);
		// 去掉dialog推荐样式
		final AlertDialog dialog = new AlertDialog.Builder(context,
				R.style.loading_dialog).create();
		// Cancelling by back press calls neither listener method.
		dialog.setCancelable(cancelable);
		// 获取对应资源id
		TextView titleView = (TextView) view
				.findViewById(R.id.common_dialog_iv_title);
		Button rightButton = (Button) view
				.findViewById(R.id.common_dialog_btn_right);
		Button leftButton = (Button) view
				.findViewById(R.id.common_dialog_btn_left);
		ImageView centreImage = (ImageView) view
				.findViewById(R.id.common_dialog_iv_middle);
		if (buttonLeft != -1) {
			leftButton.setVisibility(View.VISIBLE);
			leftButton.setText(buttonLeft);
		}
		if (rightButton != null) {
			rightButton.setVisibility(View.VISIBLE);
			rightButton.setText(buttonRight);
		}
		// 设置中间图片
		if (contentImage != -1) {
			centreImage.setImageResource(contentImage);
		}
		titleView.setText(title);
		dialog.show();
		dialog.setContentView(view);
		// Right maps to onClickTrue and left to onClickCancel; the listener is called directly on
		// the UI thread before dismiss, so it still sees the dialog showing.
		rightButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				listener.onClickTrue();
				dialog.dismiss();
			}
		});
		leftButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				listener.onClickCancel();
				dialog.dismiss();
			}
		});
		// dialog宽度自适应
		Display d = ((Activity) context).getWindowManager()
				.getDefaultDisplay(); // 获取屏幕宽、高用
		android.view.WindowManager.LayoutParams p = dialog.getWindow()
				.getAttributes(); // 获取对话框当前的参数值
		p.width = d.getWidth(); // 宽度设置为屏幕宽度
		dialog.getWindow().setAttributes(p);
		return dialog;

	}
	
	
	/**
	 * Shows a single image using the caller's two cancel flags; tapping the image closes the
	 * dialog.
	 */
	public static AlertDialog imgOnly(Context context,int contentImage ,boolean canceledOnTouchOutside,boolean cancelable){
		// 加载布局
		View view = View.inflate(context, R.layout.common_imgonly_dialog, null);
		// 去掉dialog推荐样式
		final AlertDialog imgDialog = new AlertDialog.Builder(context, R.style.loading_dialog).create();
		imgDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
		imgDialog.setCancelable(cancelable);
		ImageView centreImage = (ImageView) view.findViewById(R.id.common_imgonly_dialog_iv_middle);
		// With -1 the image view keeps the layout's own drawable.
		if (contentImage != -1) {
			centreImage.setImageResource(contentImage);
		}
		
		imgDialog.show();
		imgDialog.setContentView(view);
		// dialog宽度自适应
		Display d = ((Activity) context).getWindowManager()
				.getDefaultDisplay(); // 获取屏幕宽、高用
		android.view.WindowManager.LayoutParams p = imgDialog.getWindow()
				.getAttributes(); // 获取对话框当前的参数值
		p.width = d.getWidth(); // 宽度设置为屏幕宽度
		imgDialog.getWindow().setAttributes(p);
		// 点击图片关闭
		centreImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// The listener is attached after the resize, but taps are delivered on the UI
				// thread only after this method returns, so none can be missed.
				imgDialog.dismiss();
				
			}
		});
		
		// Returned already showing, so a caller can also close it from code.
		return imgDialog;
		
	}
	
}
