/*
 * Asks the user whether to log in, using a full-width dialog built by DialogUtils. The no-argument
 * Login gives the dialog mHandler: message 201 dismisses it and opens Login_RegisterActivity, and
 * 202 only dismisses it. The four-argument Login instead sends button taps to the listener stored
 * by setOnClickButtonListener.
 */
package com.midevan.market.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.Display;

import com.midevan.market.R;
import com.midevan.market.activity.Login_RegisterActivity;

/**
 * 跳转登陆窗口
 */
public class LoginUtils {
	Activity mActivity;

	private Handler mHandler;
	/**
	 * Set by Login(); the handler dismisses it, so Login() must have run before message 201 or 202
	 * arrives.
	 */
	AlertDialog commonDialog;
	OnClickButtonListener clickButtonListener;

	public void setOnClickButtonListener(
			OnClickButtonListener clickButtonListener) {
		this.clickButtonListener = clickButtonListener;
	}

	public interface OnClickButtonListener {
		/**
		 * true按钮
		 */
		void onClickTrue();

		/**
		 * cancel按钮
		 */
		void onClickCancel();

		/**
		 * 点击true并返回参数
		 * 
		 * @param str
		 */
		void onClickTrue(String str);
	}

	public LoginUtils(Activity ac) {
		mActivity = ac;
		initHandler();
	}

	private void initHandler() {
		// The no-argument Handler binds to the looper of the constructing thread, so LoginUtils
		// must be built on a thread that has one, usually the main thread.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 201:
					commonDialog.dismiss();
					Intent intent = new Intent();
					intent.setClass(mActivity, Login_RegisterActivity.class);
					mActivity.startActivity(intent);
					break;
				case 202:
					commonDialog.dismiss();
					break;
				}
			}
		};
	}

	/**
	 * 是否跳转登陆弹框
	 */
	public void Login() {
		commonDialog = DialogUtils.CommonLoginDialog(mActivity, mHandler, R.string.first_look,
				R.string.to_login, R.drawable.icon_login);
		commonDialog.show();

		// 把窗口宽度设置为屏幕宽度
		Display d = mActivity.getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高
		android.view.WindowManager.LayoutParams p = commonDialog.getWindow()
				.getAttributes(); // 获取对话框当前的参值
		// Applied after show() and through setAttributes, this stretches the dialog to the
		// display's width.
		p.width = d.getWidth();
		commonDialog.getWindow().setAttributes(p); // 设置生效
	}

	/**
	 * 是否跳转登陆弹框
	 */
	public void Login(Activity ac, String title, String trueStr,
			String cancelStr) {

		// Title, labels and icon come from fixed resources, and taps go to the listener held at
		// this moment, so set it before calling.
		AlertDialog dialog = DialogUtils.CommonDialog(ac, clickButtonListener,
				R.string.need_login, R.string.negative, R.string.to_login, R.drawable.login_icon,false);
		dialog.show();

		// 把窗口宽度设置为屏幕宽度
		Display d = ac.getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高
		android.view.WindowManager.LayoutParams p = dialog.getWindow()
				.getAttributes(); // 获取对话框当前的参值
		p.width = d.getWidth();
		dialog.getWindow().setAttributes(p); // 设置生效
	}

}
