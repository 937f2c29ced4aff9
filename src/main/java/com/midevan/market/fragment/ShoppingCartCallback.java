/*
 * Receives the cart-list response for ShoppingCartFragment. It sets the fragment's reload flag and
 * loading dialog, refills the application-wide product map BaseApplication.newProducts and the
 * fragment's list, and switches between the empty, error and filled states. For a filled cart it
 * counts off-shelf items into ShoppingCartBaseAdapter.undercartCount and starts SortProductsTask
 * on a new thread.
 */
package com.midevan.market.fragment;

import android.view.View;

import com.midevan.market.R;
import com.midevan.market.adapter.ShoppingCartBaseAdapter;
import com.midevan.market.base.BaseApplication;
import com.midevan.market.bean.NewProductBean;
import com.midevan.market.bean.NewShoppingcartBean;
import com.midevan.market.config.AppConfig;
import com.midevan.market.protocal.cart.CartFactoryProvider;
import com.midevan.market.protocal.cart.CartRequestFactory;
import com.midevan.market.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

class ShoppingCartCallback extends CartFactoryProvider {
    final ShoppingCartFragment fragment;

    ShoppingCartCallback(ShoppingCartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void start(int requestCode) {
        // Clearing needReload at the start stops onResume from firing the request again; failure
        // sets it back.
        fragment.setNeedReload(false);
        if (!fragment.loadingDialog.isShowing()) {
            fragment.loadingDialog.show();
        }
    }
    @Override
    protected void success(int requestCode, Object result) {
        // Only the new-cart request is handled, and results with any other code are ignored.
        if (requestCode == CartRequestFactory.TYPE_NEW_CART) {
            NewShoppingcartBean resultBean = (NewShoppingcartBean) result;
            // The static selection is emptied before every branch, so a reload always starts with
            // nothing selected.
            ShoppingCartBaseAdapter.selectedIds.clear();
            // A null bean goes through failure, which shows the error and hides the total bar, and
            // then the global product map is emptied.
            if (resultBean == null) {
                // 没有请求到购物车数据
                failure(CartRequestFactory.TYPE_NEW_CART);
                BaseApplication.newProducts.clear();
                fragment.loadingDialog.dismiss();
            } else {
                //购物车里面是空的
                if (resultBean.data == null || resultBean.data.size() == 0) {
                    // Empty cart: the empty image is shown, the total bar hidden, and the adapter
                    // handed the empty or null list.
                    fragment.emptyView.setImageResource(R.drawable.shoppingcart_empty);
                    fragment.emptyView.setVisibility(View.VISIBLE);
                    if (fragment.totalContainer != null)
                        fragment.totalContainer.setVisibility(View.GONE);
                    BaseApplication.newProducts.clear();
                    fragment.cartProducts = resultBean.data;
                    fragment.adapter.setProducts(fragment.cartProducts);
                    fragment.adapter.notifyDataSetChanged();
                    fragment.loadingDialog.dismiss();
                } else {
                    //隐藏当手机没有登录或者是购物车里面没有商品时候显示的图片
                    fragment.emptyView.setVisibility(View.GONE);
                    // The global map is rebuilt from this response only, so products missing from
                    // it no longer resolve by id.
                    BaseApplication.newProducts.clear();
                    //先清除
                    if (fragment.cartProducts == null) {
                        fragment.cartProducts = new ArrayList<>();
                    }
                    // The old list object is emptied in place before the field is pointed at the
                    // new data.
                    fragment.cartProducts.clear();
                    // Reversing inverts the server order, e.g. A, B, C is kept as C, B, A.
                    Collections.reverse(resultBean.data);
                    fragment.cartProducts = resultBean.data;
                    int unselectableCount = 0;

                    // Each product is stored by pid in the TreeMap, and a repeated pid keeps the
                    // later entry.
                    for (Iterator iterator = fragment.cartProducts.iterator(); iterator.hasNext(); ) {
                        NewProductBean productsdata =
                                (NewProductBean) iterator.next();
                        //这里应该分别把集合的元素放到全局数据中去
                        BaseApplication.newProducts.put(productsdata.pid, productsdata);
                        // 计算不可选商品数量
                        if (productsdata.undercart == AppConfig.offShelf) {
                            unselectableCount++;
                        }
                    }
                    // Example: three products, one of them with undercart equal to
                    // AppConfig.offShelf, give a count of 1.
                    ShoppingCartBaseAdapter.undercartCount = unselectableCount;
                    fragment.loadingDialog.dismiss();
                    // The dialog is closed before the background thread starts, so it does not
                    // wait for that work.
                    new Thread(new SortProductsTask(this)).start();
                }
            }
        }
    }

    @Override
    protected void failure(int requestCode) {
        // Setting needReload lets the next onResume retry the request.
        fragment.setNeedReload(true);
        ToastUtils.showNetError(fragment.getActivity());
        fragment.loadingDialog.dismiss();
        if (fragment.totalContainer != null)
            fragment.totalContainer.setVisibility(View.GONE);
    }
}
