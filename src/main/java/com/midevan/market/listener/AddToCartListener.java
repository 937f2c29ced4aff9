/*
 * Click handler for an add-to-cart button that checks login and the per-product purchase limit
 * before sending a one-unit add request. With no BaseApplication.userData, it shows a login toast
 * and starts LoginUtils, which needs the context to be an Activity. Otherwise it builds the
 * request parameters and hands an AddToCartCallback to the cart protocol; the callback reads this
 * object's package-visible fields when the reply arrives.
 */
package com.midevan.market.listener;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.midevan.market.R;
import com.midevan.market.base.BaseApplication;
import com.midevan.market.protocal.cart.CartFactoryProvider;
import com.midevan.market.protocal.cart.CartRequestFactory;
import com.midevan.market.utils.LoginUtils;
import com.midevan.market.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class AddToCartListener implements View.OnClickListener {

	public AddToCartListener(int productId, Context context, String buyLimit,
			String count, String title, String image, String currentPrice,
			String originalPrice) {
		super();
		this.productId = productId;
		this.context = context;
		this.buyLimit = buyLimit;
		this.count = count;
		this.title = title;
		this.image = image;
		this.currentPrice = currentPrice;
		this.originalPrice = originalPrice;
	}

	/**
	 * productId, context, title, image and the two prices are package-visible because
	 * AddToCartCallback reads them in its success handler.
	 */
	int productId;
	Context context;
	private LoginUtils loginUtils;
	private String buyLimit;
	private String count;
	String title;
	String image;
	String currentPrice;
	String originalPrice;
	int totalNum;
	int cartNum;

	@Override
	public void onClick(View v) {
		if (BaseApplication.userData == null) {
			requireLogin();
		} else {
			// A limit of 0 or less turns the check off. For example, with limit 5, count "2" and 3
			// already in newProducts, the total is 0+2+3+1 = 6, which exceeds 5, so the toast
			// shows and no request is sent.
			if (Integer.parseInt(buyLimit) > 0) {
				if (null != BaseApplication.newProducts.get(productId)) {
					totalNum = cartNum + Integer.parseInt(count)
							+ Integer.parseInt(BaseApplication.newProducts.get(productId).num)
							+ 1;
				} else {
					totalNum = cartNum + Integer.parseInt(count) + 1;
				}
				if (totalNum > Integer.parseInt(buyLimit)) {
					ToastUtils.showToast(context, R.string.out_of_agree);
					return;
				}
			}
			CartFactoryProvider cartFactoryProvider = new AddToCartCallback(
					AddToCartListener.this);
			Map<String, String> map = new HashMap<String, String>();
			map.put(CartRequestFactory.PID_KEY, productId + "");
			map.put(CartRequestFactory.UID_KEY, BaseApplication.userData.uid);
			// Each click adds exactly one unit, which matches the +1 in the limit check above.
			map.put(CartRequestFactory.NUM_KEY, "1");
			cartFactoryProvider.setParams(CartRequestFactory.TYPE_ADD_TO_CART, map);
			cartFactoryProvider.getData();
		}
	}

	private void requireLogin() {
		ToastUtils.showLoginToast(context);
		if (loginUtils == null)
			loginUtils = new LoginUtils((Activity) context);
		loginUtils.Login();
	}

}
