/*
 * Binds the order-id and state row of an order detail list. The entry at the position is taken
 * from a list of mixed objects. When that entry is a DetailBean, the row shows its order id
 * through a format string and maps its numeric state code string to a fixed label.
 */
package com.midevan.market.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.midevan.market.R;
import com.midevan.market.base.ClickViewHolder;
import com.midevan.market.bean.OrderDetailBean;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;

/**
 * 订单详情状态
 */
public class OrderDetailStateHolder extends ClickViewHolder<ArrayList<Object>> {
    @ViewInject(R.id.item_order_detail_state_tv_orderid)
    private TextView orderIdView;
    @ViewInject(R.id.item_order_detail_state_tv_state)
    private TextView stateView;

    public OrderDetailStateHolder(View convertview, Context context) {
        super(convertview, context);
    }

    @Override
    public void bind(int position) {
        // Stays null if the cast below fails, and the null check then skips the rest of bind.
        OrderDetailBean.DetailBean detailData = null;
        try {
            // The list holds several types; a cast failure is printed and does not propagate.
            detailData = (OrderDetailBean.DetailBean) data.get(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (detailData != null) {
            orderIdView.setText(context.getString(R.string.order_id, detailData.order_id));
            // Cleared first, so state "1" and any unlisted code show no state.
            stateView.setText("");
            // A switch on a String throws NullPointerException when state is null. Codes 2 and 3
            // map to the same label.
            switch (detailData.state) {
                case "0":
                    stateView.setText("待付款");
                    break;
                case "1":
                    break;
                case "2":
                    stateView.setText("待发货");
                    break;
                case "3":
                    stateView.setText("待发货");
                    break;
                case "4":
                    stateView.setText("已发货");
                    break;
                case "5":
                    stateView.setText("退款中");
                    break;
                case "6":
                    stateView.setText("待评价");
                    break;
                case "7":
                    stateView.setText("交易成功");
                    break;
                case "8":
                    stateView.setText("买家关闭交易");
                    break;
                case "9":
                    stateView.setText("卖家关闭交易");
                    break;
                case "10":
                    stateView.setText("维权中");
                    break;

            }
        }
    }
}
