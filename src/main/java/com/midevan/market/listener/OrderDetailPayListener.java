/*
 * Builds a read-only order summary from an order detail when clicked. It flattens every product in
 * every products group into NewOrderBean items and sums quantity times price into a total. It then
 * fills SubmitOrderDialog with the items, total, address and order id and shows it, but only when
 * the phone, real name and address text are all non-empty.
 */
package com.midevan.market.listener;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.midevan.market.bean.NewOrderBean;
import com.midevan.market.bean.OrderDetailBean;
import com.midevan.market.view.order.SubmitOrderDialog;

import java.util.ArrayList;

public class OrderDetailPayListener implements View.OnClickListener{

    private Context context;
    private int index;
    private OrderDetailBean.DetailBean detail;

    public OrderDetailPayListener(Context context,OrderDetailBean.DetailBean detail){
        this.context = context;
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        ArrayList<NewOrderBean.Item> items = new ArrayList<NewOrderBean.Item>();
        double totalPrice = 0.00;
        NewOrderBean.Item item;
        for(OrderDetailBean.DetailBean.Products products : detail.products){
            for(OrderDetailBean.DetailBean.Product product : products.product){
                item = new NewOrderBean.Item();
                item.goods_number = product.goods_num;
                item.goods_price = product.goods_price;
                item.goods_id = product.goods_id;
                // Quantity and price are strings parsed for each line. For example, goods_num "2"
                // with goods_price "9.5" adds 19.0 to the total.
                totalPrice = totalPrice + Integer.parseInt(product.goods_num)*Double.parseDouble(product.goods_price);
                items.add(item);
            }
        }
        // The context must be an Activity for this cast. The dialog is constructed even when the
        // address check fails, but it is then never shown.
        SubmitOrderDialog submitOrderDialog = new SubmitOrderDialog((Activity)context);
        if(!TextUtils.isEmpty(detail.address.addr_phone)&&!TextUtils.isEmpty(detail.address.addr_realname)
                &&!TextUtils.isEmpty(detail.address.addr_address)){
            submitOrderDialog.setOrderWithAddress(items, totalPrice, detail.address,detail.order_id);
            submitOrderDialog.showReadOnly();
        }
    }
}
