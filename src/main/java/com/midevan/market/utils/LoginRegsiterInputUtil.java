/*
 * Swaps a field's icon between its input and normal drawable as it gains and loses focus, and
 * optionally hides a top view while a field is focused. A touch on the surrounding container takes
 * focus from the fields and hides the soft keyboard. The public setClick methods pair each field
 * with its icon and drawables through edSetClick, then install the container's touch handler
 * through changeAllView.
 */
package com.midevan.market.utils;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.midevan.market.R;

/**
 * 登陆注册界面点击效果
 */
public class LoginRegsiterInputUtil {

	/**
	 * Hidden while any wired field has focus and shown again when that field loses focus; null
	 * when built without one.
	 */
	View mTopView;
	LinearLayout mLlAll;
	Activity mAc;
	private EditText mEdUserName;
	private EditText mEdPassWord;

	/**
	 * Keeps topView so a focused field can hide it; ll_all_view is the container whose touches
	 * clear field focus, and ac supplies the window and the keyboard service.
	 */
	public LoginRegsiterInputUtil(View topView,LinearLayout ll_all_view, Activity ac) {
		mTopView = topView;
		mLlAll = ll_all_view;
		mAc = ac;
	}
	
	/**
	 * Leaves mTopView null, so focus changes only swap icons.
	 */
	public LoginRegsiterInputUtil(LinearLayout ll_all_view, Activity ac) {
		mLlAll = ll_all_view;
		mAc = ac;
	}

	/**
	 * setOnFocusChangeListener replaces any listener already on a field, and every call installs
	 * the container's touch listener again.
	 */
	public void setClickLogin(EditText edUserName,ImageView imgUserName,EditText edPassword,ImageView imgPassword) {

		edSetClick(edUserName, imgUserName,
				R.drawable.icon_login_user_input, R.drawable.icon_login_user_normal);
		
		edSetClick(edPassword, imgPassword,
				R.drawable.icon_login_password_input, R.drawable.icon_login_password_normal);

		changeAllView();
	}
	
	public void setClickLoginBySms(EditText edUserName,ImageView imgUserName,EditText edPassword,ImageView imgPassword) {

		edSetClick(edUserName, imgUserName,
				R.drawable.icon_login_user_input, R.drawable.icon_login_user_normal);
		
		edSetClick(edPassword, imgPassword,
				R.drawable.icon_regsiter_code_input, R.drawable.icon_regsiter_code_normal);

		changeAllView();
	}

	/**
	 * Wires four fields; both password fields share the same password icons.
	 */
	public void setClickRegister(EditText edPhone,ImageView imgPhone, 
			EditText edPassWord,ImageView imgPassWord,
			EditText edRePassWord,ImageView imgRePassWord,
			EditText edCode,ImageView imgCode) {

		edSetClick(edPhone, imgPhone,
				R.drawable.icon_login_user_input, R.drawable.icon_login_user_normal);
		
		edSetClick(edPassWord, imgPassWord,
				R.drawable.icon_login_password_input, R.drawable.icon_login_password_normal);
		
		edSetClick(edRePassWord, imgRePassWord,
				R.drawable.icon_login_password_input, R.drawable.icon_login_password_normal);
		
		edSetClick(edCode, imgCode,
				R.drawable.icon_regsiter_code_input, R.drawable.icon_regsiter_code_normal);

		changeAllView();
	}

	/**
	 * inputId shows while ed has focus and normalId otherwise. When focus moves between two wired
	 * fields, the old field reports its loss before the new one reports its gain, so the top view
	 * ends up hidden.
	 */
	private void edSetClick(EditText ed, final ImageView imgState, final int inputId, final int normalId) {
		ed.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					imgState.setImageResource(inputId);
					if (mTopView != null) mTopView.setVisibility(View.GONE);
				}else{
					imgState.setImageResource(normalId);
					if (mTopView != null) mTopView.setVisibility(View.VISIBLE);
				}
			}
		});
	}
	
	private void changeAllView(){
		mLlAll.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Making the container focusable and giving it focus pulls focus off the current
				// field, whose listener then restores its normal icon and shows the top view.
				mLlAll.setFocusable(true);
				mLlAll.setFocusableInTouchMode(true);
				mLlAll.requestFocus();
				
				// peekDecorView returns null before the window's decor exists, and then there is
				// no window token to hide the keyboard from.
				View decorView =  mAc.getWindow().peekDecorView();
				if (decorView != null) {  
				        InputMethodManager imm =  
				                (InputMethodManager) mAc.getSystemService(Context.INPUT_METHOD_SERVICE);  
				        imm.hideSoftInputFromWindow(decorView.getWindowToken(), 0);  
				}
				
				// Returning false leaves the touch unconsumed, so the container's own touch
				// handling still runs.
				return false;
			}
		});
	}

}
