/*
 * Binds the totals row of an order detail list. It shows the goods count through a format string
 * and the paid amount as given, both taken from the DetailBean at the row's position in a mixed
 * object list.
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
 * 订单总计界面
 */
public class OrderDetailTotalHolder extends ClickViewHolder<ArrayList<Object>> {
    @ViewInject(R.id.item_order_detail_total_tv_total_price)
    private TextView totalPriceView;
    @ViewInject(R.id.item_order_detail_total_tv_total_num)
    private TextView totalNumView;

    public OrderDetailTotalHolder(View convertview, Context context) {
        super(convertview, context);
    }

    @Override
    public void bind(int position) {
        // The cast is unguarded, so this holder must get only positions holding a DetailBean, or
        // ClassCastException is thrown.
        OrderDetailBean.DetailBean detailData = (OrderDetailBean.DetailBean) data.get(position);
        totalNumView.setText(context.getString(R.string.products_num, detailData.goods_count));
        // pay_money is shown exactly as received, without a format resource.
        totalPriceView.setText(detailData.pay_money);
    }
}
