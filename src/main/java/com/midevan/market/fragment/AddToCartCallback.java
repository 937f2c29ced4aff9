/*
 * Handles the reply to an add-to-cart request sent from ProductDetailFragment, reading and writing
 * that fragment's fields directly. On a done result it shows the cart badge, updates the shared
 * BaseApplication.newProducts map keyed by the integer product id, and raises the fragment's
 * cartCount shown on the badge. A failed request shows the add-failed toast.
 */
package com.midevan.market.fragment;

import android.view.View;

import com.midevan.market.R;
import com.midevan.market.base.BaseApplication;
import com.midevan.market.bean.AddToShoppingCartBean;
import com.midevan.market.bean.NewProductBean;
import com.midevan.market.event.NamedValue;
import com.midevan.market.protocal.cart.CartFactoryProvider;
import com.midevan.market.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

class AddToCartCallback extends CartFactoryProvider{
    /**
     * Owning detail fragment; success uses its views, productId, detailBean and cartCount.
     */
    final ProductDetailFragment fragment;

    AddToCartCallback(ProductDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void failure(int request) {
        ToastUtils.showToast(fragment.getActivity(), R.string.add_failed);
    }

    @Override
    protected void start(int request) {
    }

    @Override
    protected void success(int request, Object result) {
        // Posted on every success callback, before the result is checked, so listeners hear of the
        // reply even when the item was not added.
        EventBus.getDefault().post(new NamedValue(null, 20001));
        AddToShoppingCartBean add = (AddToShoppingCartBean) result;
        if (add != null && add.done) {
            fragment.cartBadgeLayout.setVisibility(View.VISIBLE);
            ToastUtils.showAnchuToast(fragment.getActivity(), R.string.add_success);
            if (BaseApplication.newProducts.containsKey(Integer.parseInt(fragment.productId))) {
                NewProductBean bean = BaseApplication.newProducts.get(Integer.parseInt(fragment.productId));
                // The count is stored as a string, so it is parsed, incremented and turned back
                // into text: "2" becomes "3".
                bean.num = Integer.parseInt(bean.num) + 1 + "";
                BaseApplication.newProducts.put(Integer.parseInt(fragment.productId), bean);
            } else {
                // First add of this product: a fresh entry with count "1" built from the loaded
                // detail, so detailBean must already be set.
                NewProductBean bean = new NewProductBean();
                bean.num = "1";
                bean.title = fragment.detailBean.data.product_info.title;
                // The first picture of the product, when it has one, becomes the cart line's image.
                if (!fragment.detailBean.data.product_info.imgs.isEmpty()) {
                    bean.img = fragment.detailBean.data.product_info.imgs.get(0);
                }
                bean.current_price = Double.parseDouble(fragment.detailBean.data.product_info.current_price);
                bean.original_price = Double.parseDouble(fragment.detailBean.data.product_info.original_price);
                bean.pid = Integer.parseInt(fragment.productId);
                BaseApplication.newProducts.put(Integer.parseInt(fragment.productId), bean);
            }
            fragment.cartCount += 1;
            // The badge text caps at 99: a count of 99 shows "99", and 100 also shows "99".
            if (fragment.cartCount > 0 && fragment.cartCount <= 99) {
                fragment.cartCountText.setText(fragment.cartCount + "");
            } else if (fragment.cartCount > 99) {
                fragment.cartCountText.setText("99");
            }
        } else {
            try {
                ToastUtils.showToast(fragment.getActivity(), fragment.getString(R.string.add_failed) + add.error);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
