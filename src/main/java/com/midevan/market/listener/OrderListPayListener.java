/*
 * Rebuilds an order from an order-list entry so it can be submitted again. Each entry in
 * order.product becomes one NewOrderBean item and adds quantity times unit price to the total. If
 * the phone, real name and address are all non-empty, SubmitOrderDialog receives the items, total,
 * address, the caller's type, the order state and the id, and opens in reorder mode.
 */
package com.midevan.market.listener;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.midevan.market.bean.NewOrderBean;
import com.midevan.market.bean.OrderListBean;
import com.midevan.market.view.order.SubmitOrderDialog;

import java.util.ArrayList;

public class OrderListPayListener implements View.OnClickListener{

    private Context context;
    private OrderListBean.OrderBean order;
    private  int type;

    public OrderListPayListener(Context context,OrderListBean.OrderBean order,int type){
        this.context = context;
        this.order = order;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        ArrayList<NewOrderBean.Item> items = new ArrayList<NewOrderBean.Item>();
        double totalPrice = 0.00;
        NewOrderBean.Item item;
        for(OrderListBean.OrderBean.Products products : order.product){
                item = new NewOrderBean.Item();
                item.goods_number = products.goods_num;
                item.goods_price = products.goods_price;
                item.goods_id = products.goods_id;
                // For example, goods_num "3" at "4.20" adds 12.6. A non-numeric string throws
                // NumberFormatException out of onClick.
                totalPrice = totalPrice + Integer.parseInt(products.goods_num)*Double.parseDouble(products.goods_price);
                items.add(item);
            }
        // The cast requires the context to be an Activity.
        SubmitOrderDialog submitOrderDialog = new SubmitOrderDialog((Activity)context);
        if(!TextUtils.isEmpty(order.address.phone)&&!TextUtils.isEmpty(order.address.realname)
                &&!TextUtils.isEmpty(order.address.address)){
            submitOrderDialog.setOrderFromList(items, totalPrice, order.address,type,order.state,order.order_id);
            submitOrderDialog.showForReorder();
        }
    }
}
