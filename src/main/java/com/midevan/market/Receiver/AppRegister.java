package com.midevan.market.Receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.midevan.market.config.AppConfig;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * Receives WeChat's refresh broadcast and registers the app with WeChat under its app id (the API
 * itself is made without one).
 */
public class AppRegister extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		WXAPIFactory.createWXAPI(context, null).registerApp(AppConfig.wechatAppId);
	}

}
