/*
 * Shows a drop-down sort menu with default, sales and price options and reports the chosen sort
 * code to an ISortPopListener. The popup is built on the first showPopwindow call and then reused;
 * dismissDilaog closes and drops it, so the next show inflates a fresh one. Each tap updates
 * mCurrentType, calls onSort, refreshes the highlight with a toast and closes the popup, which in
 * turn fires the listener's onDismiss.
 */
package com.midevan.market.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.midevan.market.R;

public class SortPopwindowUtil implements View.OnClickListener{
	private PopupWindow window;
	
	/**默认排序*/
	public static final int DEFAULT = 0;
	/**销量升序*/
	public static final int SALES_ASC = 1;
	/**价格降序*/
	public static final int DESC = 2;
	/**价格升序*/
	public static final int ASC = 3;
	/**销量降序*/
	public static final int SALES_DESC = 11;
	
	
	/**
	 * Starts at DEFAULT and outlives the popup: dismissDilaog drops the window but not this value,
	 * so a tap after a rebuild toggles from the earlier choice. Its values reach onSort unchanged.
	 */
	private int mCurrentType = DEFAULT;
	private TextView mTvDefault,mTvSales,mTvDesc;
	private Context mContext;

	ISortPopListener mListener;
	/**
	 * The context is cast to Activity, so passing any other kind of Context throws
	 * ClassCastException here.
	 */
	public SortPopwindowUtil(Context context){
		mContext = context;
		ac = (Activity)context;
	}
	public void setListener(ISortPopListener listener) {
		mListener = listener;
	}
	
	public void showPopwindow(View anchor,int xoff,int yoff){
		// Views and listeners are wired only when no popup exists, so repeated shows keep the
		// current highlight.
		if(window == null){
			LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View  v = inflater.inflate(com.midevan.market.R.layout.pop_sort_lsit_layout, null);
			mTvDefault = (TextView)v.findViewById(R.id.pop_sort_list_tv_default);
			mTvSales = (TextView)v.findViewById(R.id.pop_sort_list_tv_sales);
			mTvDesc = (TextView)v.findViewById(R.id.pop_sort_list_tv_price_desc);
			mTvDefault.setOnClickListener(this);
			mTvSales.setOnClickListener(this);
			mTvDesc.setOnClickListener(this);
			// A freshly built popup always highlights the default option, whatever mCurrentType
			// holds.
			mTvDefault.setSelected(true);
			window = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			window.setFocusable(true);
			window.setOnDismissListener(new PopupWindow.OnDismissListener() {
				public void onDismiss() {
					if(mListener != null){
						mListener.onDismiss();
					}
				}
			});
			// Fully transparent background; PopupWindow needs a background drawable to close on
			// outside touches on older platform versions.
			ColorDrawable cd = new ColorDrawable(0x00ffffff);
	        window.setBackgroundDrawable(cd);
			window.setAnimationStyle(R.style.right_entry_anim_style);
		}
		window.showAsDropDown(anchor, xoff, yoff);
	}
	public void dismissDilaog(){
		if(window != null){
			window.dismiss();
			window = null;
		}
	}
	/**
	 * Repeated taps on one option flip its direction. From DEFAULT, sales gives SALES_ASC (1),
	 * again gives SALES_DESC (11), then SALES_ASC again; price gives DESC (2), then ASC (3).
	 * Switching between sales and price always starts at SALES_ASC or DESC.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pop_sort_list_tv_default:
			mCurrentType = DEFAULT;
			break;
		case R.id.pop_sort_list_tv_sales:
			if(mCurrentType == SALES_ASC){
				mCurrentType = SALES_DESC;
			} else {
				mCurrentType = SALES_ASC;
			}
			break;
		case R.id.pop_sort_list_tv_price_desc:
			if(mCurrentType == DESC){
				mCurrentType = ASC;
			} else {
				mCurrentType = DESC;
			}
			break;
		}
		// The listener sees the new code before the highlight changes and before the popup closes.
		if(mListener != null){
			mListener.onSort(mCurrentType);
		}
		updateView();
		// Dismissing fires the OnDismissListener, so onDismiss follows every onSort; the window
		// itself is kept for the next show.
		window.dismiss();
	}
	/**
	 * Clears all three highlights first so exactly one stays selected. Sales and price stay
	 * highlighted in both directions, and only non-default choices raise a toast.
	 */
	private void updateView() {
		mTvDefault.setSelected(false);
		mTvSales.setSelected(false);
		mTvDesc.setSelected(false);
			switch (mCurrentType) {
				case DEFAULT:
					//默认
					mTvDefault.setSelected(true);
					break;
				case SALES_ASC:
					//销量升序
					mTvSales.setSelected(true);
					ToastUtils.showToast(mContext, R.string.sort_sales_asc);
					break;
				case SALES_DESC:
					//销量降序
					mTvSales.setSelected(true);
					ToastUtils.showToast(mContext, R.string.sort_sales_desc);
					break;
				case DESC:
					//价格降序
					ToastUtils.showToast(mContext, R.string.sort_price_desc);
					mTvDesc.setSelected(true);
					break;
				case ASC:
					//价格升序
					mTvDesc.setSelected(true);
					ToastUtils.showToast(mContext, R.string.sort_price_asc);
					break;
			}
	}
	
	public interface ISortPopListener{
		public void onDismiss();
		public void onSort(int type);
	}
	Activity ac;
}
