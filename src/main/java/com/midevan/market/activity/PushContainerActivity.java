/*
 * Turns the string extras of the launching Intent into a target screen: the digits-only value
 * becomes the numeric id and the other value is the type name. A "product" type opens
 * ProductDetailActivity with the id as the "productid" extra, and "subject" shows a toast.
 * "groupon" or any other name does nothing. When the activity is later restarted, it opens
 * IndexActivity and finishes.
 */
package com.midevan.market.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.midevan.market.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class PushContainerActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			List<String> param = new ArrayList<String>();
			// The id is the value made of digits and goes first, the type after it, whatever the
			// Bundle's key order.
			for (String key : bundle.keySet()) {
				String val = bundle.getString(key);
				// Adding at index 0 puts a digits value in front of whatever is already there; any
				// other value is appended at the end.
				param.add(val != null && TextUtils.isDigitsOnly(val) ? 0 : param.size(), val);
			}
			Intent intent = new Intent();
			int id = Integer.parseInt(param.get(0));
			String type = param.get(1);
			// Stays -1 for unknown type names, which the second switch drops in its default
			// branch.
			int typeInt = -1;
			switch (type) {
			case "product":
				typeInt = 0;
				break;
			case "subject":
				typeInt = 1;
				break;
			case "groupon":
				typeInt = 2;
				break;
			}
			switch (typeInt) {
			case 0:
				intent.setClass(PushContainerActivity.this,
						ProductDetailActivity.class);
				intent.putExtra("productid", "" + id);
				startActivity(intent);
				break;
			case 1:
				ToastUtils.showToast(PushContainerActivity.this, "这是活动");
				break;
			case 2:

				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		Intent intent = new Intent();
		intent.setClass(PushContainerActivity.this, IndexActivity.class);
		startActivity(intent);
		// Finishing after starting IndexActivity means a return to this screen lands on the index
		// screen instead.
		this.finish();
	}

}
