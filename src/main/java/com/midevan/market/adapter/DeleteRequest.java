package com.midevan.market.adapter;

import com.midevan.market.R;
import com.midevan.market.base.BaseApplication;
import com.midevan.market.protocal.cart.CartFactoryProvider;
import com.midevan.market.protocal.cart.CartRequestFactory;
import com.midevan.market.utils.ToastUtils;

/**
 * Callbacks for the delete request sent by deleteProduct. When a TYPE_CART_DELETE request
 * succeeds, it closes any swiped-open row and removes the product from newProducts, from the
 * adapter's list by position and from selectedIds. It then reports the new selection, calls
 * onEmpty if the list is now empty, redraws and toasts. start and failure only show or dismiss the
 * progress dialog, which deleteProduct creates before sending the request.
 */
class DeleteRequest extends CartFactoryProvider {

	final int pid;
	final int position;
	final ShoppingCartBaseAdapter adapter;

	DeleteRequest(ShoppingCartBaseAdapter adapter, int pid, int position) {
		this.adapter = adapter;
		this.pid = pid;
		this.position = position;
	}

	@Override
	protected void success(int requestCode, Object data) {
		if (requestCode == CartRequestFactory.TYPE_CART_DELETE) {
			adapter.listView.closeOpenedItems();
			BaseApplication.newProducts.remove(pid);
			adapter.products.remove(position);
			// 删除选中商品之后，更新选中商品ID集合

			ShoppingCartBaseAdapter.selectedIds.remove(pid);
			adapter.onSelectionChanged(ShoppingCartBaseAdapter.selectedIds);
			if (adapter.products.size() == 0) {
				adapter.onEmpty();
			}
			adapter.notifyDataSetChanged();
			ToastUtils.showToast(adapter.context, R.string.deleted_success);
			adapter.progressDialog.dismiss();
		}
	}

	@Override
	protected void start(int requestCode) {
		adapter.progressDialog.show();
	}

	@Override
	protected void failure(int requestCode) {
		adapter.progressDialog.dismiss();
	}

}
