/*
 * Bundles the three parts of an activity result, request code, result code and data intent, into
 * one mutable object so they can be passed as a single value. The constructor takes them in
 * onActivityResult's order.
 */
package com.midevan.market.event;

import android.content.Intent;

public class ActivityResult {
	public int requestCode;
	public int resultCode;
	public Intent data;

	public ActivityResult(int requestCode,int resultCode, Intent data) {
		super();
		this.resultCode = resultCode;
		this.requestCode = requestCode;
		this.data = data;
	}
	public int getResultCode() {
		return resultCode;
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	public int getRequestCode() {
		return requestCode;
	}

	public void setRequestCode(int requestCode) {
		this.requestCode = requestCode;
	}

	public Intent getData() {
		return data;
	}

	public void setData(Intent data) {
		this.data = data;
	}
	
}
