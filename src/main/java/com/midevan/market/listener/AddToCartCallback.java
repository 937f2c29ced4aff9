/*
 * Handles the server reply to an add-to-cart request started by AddToCartListener, and reads the
 * product details from that listener. When the reply has its done flag set, it shows a success
 * toast and records the product in the shared BaseApplication.newProducts map. An existing entry's
 * count goes up by one, and a missing product gets a new entry with count one. Any other reply
 * shows the failure toast followed by the server's error text.
 */
package com.midevan.market.listener;

import com.midevan.market.R;
import com.midevan.market.base.BaseApplication;
import com.midevan.market.bean.AddToShoppingCartBean;
import com.midevan.market.bean.NewProductBean;
import com.midevan.market.protocal.cart.CartFactoryProvider;
import com.midevan.market.utils.ToastUtils;

class AddToCartCallback extends CartFactoryProvider {

	final AddToCartListener listener;

	AddToCartCallback(AddToCartListener listener) {
		this.listener = listener;
	}

	@Override
	protected void start(int type) {

	}

	@Override
	protected void success(int type, Object dataBean) {
		AddToShoppingCartBean data = (AddToShoppingCartBean) dataBean;
		// A null reply takes the else branch, where the try catches the exception thrown when
		// data.error is read.
		if (null != data && data.done) {
			ToastUtils.showToast(listener.context, R.string.add_success);
			if (BaseApplication.newProducts.containsKey(listener.productId)) {
				NewProductBean bean = BaseApplication.newProducts
						.get(listener.productId);
				// num is stored as a string, so "2" is parsed, incremented and written back as
				// "3"; the put then stores the same object again under its key.
				bean.num = "" + (Integer.parseInt(bean.num) + 1);
				BaseApplication.newProducts.put(listener.productId, bean);
			} else {
				NewProductBean productBean = new NewProductBean();
				productBean.num = "1";
				productBean.title = listener.title;
				if (listener.image != null) {
					productBean.img = listener.image;
				}
				// Prices come from the listener as strings and are parsed to doubles only when a
				// new entry is created.
				productBean.current_price = Double
						.parseDouble(listener.currentPrice);
				productBean.original_price = Double
						.parseDouble(listener.originalPrice);
				productBean.pid = listener.productId;
				BaseApplication.newProducts.put(listener.productId, productBean);
			}
		} else {
			try {
				ToastUtils.showToast(listener.context,
						listener.context.getString(R.string.add_failed)
								+ data.error);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void failure(int type) {
		ToastUtils.showToast(listener.context, R.string.add_failed);
	}
}
