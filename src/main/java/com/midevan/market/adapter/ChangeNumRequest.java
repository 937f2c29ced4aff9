/*
 * Callbacks for a quantity change sent by ShoppingCartBaseAdapter.updateNum. start creates the
 * adapter's shared progress dialog if none exists and shows it. On a done result, success writes
 * pendingNum into each product whose pid equals pendingPid and mirrors it into
 * BaseApplication.newProducts. It then redraws and recomputes the total from selectedIds. A server
 * error message is toasted, and a null result falls back to the generic failure toast.
 */
package com.midevan.market.adapter;

import com.midevan.market.R;
import com.midevan.market.base.BaseApplication;
import com.midevan.market.bean.AddToShoppingCartBean;
import com.midevan.market.bean.NewProductBean;
import com.midevan.market.protocal.cart.CartFactoryProvider;
import com.midevan.market.utils.DialogUtils;
import com.midevan.market.utils.ToastUtils;

class ChangeNumRequest extends CartFactoryProvider {
	final ShoppingCartBaseAdapter adapter;

	ChangeNumRequest(ShoppingCartBaseAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	protected void failure(int requestCode) {
		ToastUtils.showToast(adapter.context, R.string.change_num_faild);
		adapter.progressDialog.dismiss();
	}

	@Override
	protected void start(int requestCode) {
		if (adapter.progressDialog == null) {
			adapter.progressDialog = DialogUtils.loadDialog(
					adapter.context, true, false);
		}
		adapter.progressDialog.show();
	}

	@Override
	protected void success(int requestCode, Object data) {
		adapter.progressDialog.dismiss();
		AddToShoppingCartBean result = (AddToShoppingCartBean) data;
		if (result != null && result.done) {
			for (NewProductBean product : adapter.products) {
				if (product.pid == adapter.pendingPid) {
					// pendingNum is the target count (for example 3 after pressing plus at 2), not
					// the +1 delta sent to the server.
					product.num = "" + adapter.pendingNum;
					// 本地数据同步
					BaseApplication.newProducts.put(product.pid, product);
				}
			}
			adapter.notifyDataSetChanged();
			adapter.updateTotalPrice(ShoppingCartBaseAdapter.selectedIds);
		} else {
			if (result != null && result.error != null) {
				ToastUtils.showToast(adapter.context, result.error);
			} else {
				failure(requestCode);
			}
		}
	}

}
