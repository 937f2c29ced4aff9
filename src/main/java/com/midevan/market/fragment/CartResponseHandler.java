package com.midevan.market.fragment;

import com.midevan.market.base.BaseApplication;
import com.midevan.market.bean.NewProductBean;
import com.midevan.market.bean.NewShoppingcartBean;
import com.midevan.market.config.AppConfig;
import com.midevan.market.event.SelectionState;
import com.midevan.market.protocal.cart.CartFactoryProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

// 购物车接口回调
final class CartResponseHandler extends CartFactoryProvider {
    @Override
    protected void failure(int i) {

    }

    @Override
    protected void success(int i, Object resultObject) {
        // Only request code 2 is handled. Responses with any other code are ignored.
        if (i == 2) {
            NewShoppingcartBean body = (NewShoppingcartBean) resultObject;
            if (body == null) {
                // failure is empty, so a null body only clears the cart, and no SelectionState
                // event is posted.
                failure(2);
                BaseApplication.newProducts.clear();
            } else {
                if (body.data == null || body.data.size() == 0) {
                    BaseApplication.newProducts.clear();

                    // The cart is emptied before posting, so subscribers see an empty newProducts.
                    EventBus.getDefault().post(new SelectionState(1001, 102));
                } else {
                    BaseApplication.newProducts.clear();
                    List<NewProductBean> products = null;
                    if (products == null) {
                        products = new ArrayList<>();
                    }
                    products.clear();

                    int count = 0;
                    // The server list is reversed in place. This reversal only changes put order;
                    // iteration order is fixed by the Integer key, so a later duplicate pid
                    // overwrites an earlier one.
                    Collections.reverse(body.data); // reverse the list

                    for (NewProductBean bean :
                            body.data) {
                        BaseApplication.newProducts.put(bean.pid, bean);
                        if (bean.undercart == AppConfig.offShelf) {
                            // The count of offShelf items is computed but never read.
                            count++;
                        }
                    }

                    EventBus.getDefault().post(new SelectionState(1001, 102));
                }
            }
        }
    }

    @Override
    protected void start(int i) {

    }
}
