/*
 * Starts a WeChat Pay payment. pay(PayReq) sends a request that is already built. pay() posts the
 * order id, type "1" and the user id to the order-signing URL, builds a PayReq from the JSON reply
 * and sends it. Both constructors create the WeChat API with the configured app id, but only the
 * three-argument one sets mOrderid, which pay() posts.
 */
package com.midevan.market.utils;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.midevan.market.base.BaseApplication;
import com.midevan.market.bean.WechatPayBean;
import com.midevan.market.config.AppConfig;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class WechatPayUtils {

	IWXAPI api;
	Activity mActivity;
	private String mOrderid;

	public WechatPayUtils(Activity activity, Handler handler, String orderid) {
		this.mActivity = activity;
		this.mOrderid = orderid;
		api = WXAPIFactory.createWXAPI(mActivity,
				AppConfig.wechatAppId);
	}

	public WechatPayUtils(Activity activity) {
		this.mActivity = activity;
		api = WXAPIFactory.createWXAPI(mActivity,
				AppConfig.wechatAppId);
	}

	public void pay(PayReq req) {
		Toast.makeText(mActivity, "正在跳转支付", Toast.LENGTH_SHORT).show();
		// The app is registered with the app id just before each send.
		api.registerApp(AppConfig.wechatAppId);
		api.sendReq(req);
	}

	public void pay() {

		Toast.makeText(mActivity, "获取订单中...", Toast.LENGTH_SHORT).show();

		try {
			RequestParams params = new RequestParams(
					AppConfig.signOrderUrl);
			params.addBodyParameter("order_id", mOrderid);
			params.addBodyParameter("type", "1");
			params.addBodyParameter("uid",
					BaseApplication.userData.uid);

			// The post is asynchronous and only onSuccess acts. Errors are only printed, and
			// cancel and finish do nothing, so a network failure shows the user nothing beyond the
			// first toast.
			x.http().post(params, new Callback.CommonCallback<String>() {
				private Gson mGson;

				@Override
				public void onCancelled(Callback.CancelledException cex) {

				}

				@Override
				public void onError(Throwable ex, boolean isOnCallback) {
					ex.printStackTrace();
				}

				@Override
				public void onFinished() {

				}

				@Override
				public void onSuccess(String result) {
					// A null reply shows a server error toast. A parse failure or missing data
					// only prints the exception and returns, so no payment request is sent.
					if (result != null) {
						PayReq req = new PayReq();
						try {
							mGson = new Gson();
							WechatPayBean wechatpay = mGson.fromJson(result,
									WechatPayBean.class);
							req.appId = AppConfig.wechatAppId;
							req.partnerId = wechatpay.data.partnerid;
							req.prepayId = wechatpay.data.prepayid;
							req.nonceStr = wechatpay.data.noncestr;
							req.timeStamp = wechatpay.data.timestamp;
							// The package value is always the fixed "Sign=WXPay". The partner id,
							// prepay id, nonce, timestamp and signature are copied from the server
							// reply.
							req.packageValue = "Sign=WXPay";
							req.sign = wechatpay.data.sign;
						} catch (Exception e) {
							e.printStackTrace();
							return;
						}
						Toast.makeText(mActivity, "正在跳转支付", Toast.LENGTH_SHORT)
								.show();
						api.registerApp(AppConfig.wechatAppId);
						api.sendReq(req);
					} else {
						Log.d("PAY_GET", "服务器请求错误");
						Toast.makeText(mActivity, "服务器请求错误",
								Toast.LENGTH_SHORT).show();
					}

				}

			});
		} catch (Exception e) {
			// Exceptions thrown while building or posting the request are logged and shown in a
			// toast with their message.
			Log.e("PAY_GET", "异常：" + e.getMessage());
			Toast.makeText(mActivity, "异常：" + e.getMessage(), Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * 检测 微信支付可用性
	 * */
	public boolean check() {
		// Compares the API level reported by the installed WeChat with a fixed minimum; true means
		// the payment call can be used.
		return api.getWXAppSupportAPI() >= 570425345;
	}
}
