/*
 * Builds and shows a full-width password dialog from common_password_dialog: a title, an input
 * field and two buttons that report to a LoginUtils.OnClickButtonListener. The right button passes
 * the typed text to onClickTrue(String), the left one calls onClickCancel, and both then dismiss.
 * getDialog stores the dialog and the field, so showKeyboard must come after a getDialog call.
 */
package com.midevan.market.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.midevan.market.R;

/**
 * 带键盘的密码框
 */
public class PasswordDialogUtils {
	AlertDialog mDialog;
	EditText mEditText;

	/**
	 * textId, strCenter and strRight are string resource ids. Passing -1 as strCenter keeps the
	 * left button in its layout visibility. cancelable decides whether the back key can cancel the
	 * dialog.
	 */
	public AlertDialog getDialog(Context context,
			final LoginUtils.OnClickButtonListener clickButtonListener, int textId, int strCenter,
			int strRight,boolean cancelable) {

		final View dialogView = View.inflate(context,
				R.layout.common_password_dialog, null);
		mDialog = new AlertDialog.Builder(context, R.style.loading_dialog)
				.create();
		// Touches outside never close it; only the back key may, and only when cancelable is true.
		mDialog.setCanceledOnTouchOutside(false);
		mDialog.setCancelable(cancelable);
		
		TextView mShow_text = (TextView) dialogView
				.findViewById(R.id.common_dialog_iv_title);// 标题
		Button mBtn_ok = (Button) dialogView
				.findViewById(R.id.common_dialog_btn_right);
		Button mBtn_cancel = (Button) dialogView
				.findViewById(R.id.common_dialog_btn_left);
		mEditText =(EditText) dialogView.findViewById(R.id.pay_et_password);


		if (strCenter != -1) {
			mBtn_cancel.setVisibility(View.VISIBLE);
			mBtn_cancel.setText(strCenter);
		}
		if (mBtn_ok != null) {
			mBtn_ok.setVisibility(View.VISIBLE);
			mBtn_ok.setText(strRight);
		}

		mShow_text.setText(textId);

		// The custom view is set after show(), replacing the AlertDialog's own layout in the
		// window it has created.
		mDialog.show();
		mDialog.setContentView(dialogView);

		// 给两个button设置事件
		mBtn_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The field is read at tap time, so the listener gets whatever was typed, possibly
				// an empty string.
				clickButtonListener.onClickTrue(mEditText.getText().toString());
				mDialog.dismiss();
			}
		});
		mBtn_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				clickButtonListener.onClickCancel();
				mDialog.dismiss();
			}
		});

		// 把窗口宽度设置为屏幕宽度
		Display d = ((Activity) context).getWindowManager()
				.getDefaultDisplay(); // 为获取屏幕宽、高
		WindowManager.LayoutParams p = mDialog.getWindow().getAttributes(); // 获取对话框当前的参值
		p.width = d.getWidth();
		mDialog.getWindow().setAttributes(p); // 设置生效

		return mDialog;
	}
	
	public void showKeyboard(){
		//强制显示键盘
		Window window = mDialog.getWindow();
		// Clearing these flags lets the window take focus and receive the input method; the
		// state-visible mode then asks for the keyboard when the window gains focus.
		window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
	}

}
