/*
 * Forwards the refuse dialog's confirm message, code 201, to the listener's sendRefuseRequest.
 * Every other code, including cancel, is ignored here.
 */
package com.midevan.market.listener;

import android.os.Handler;
import android.os.Message;

class RefuseRefundHandler extends Handler {

	RefuseRefundHandler(RefuseRefundListener refuseRefundListener) {
		listener = refuseRefundListener;
	}

	final RefuseRefundListener listener;

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// 点击确定
		case 201:
			listener.sendRefuseRequest();
			break;
		default:
			break;
		}
	}
}
