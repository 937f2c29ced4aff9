/*
 * Fills one month row of a bill list. The whole BillBean arrives with each dispatch, and the
 * position picks the month entry. The row shows the month label and up to four week slots, each a
 * time text and a cost text built from string resources. The context is kept only for those string
 * lookups, and the injected text views must be bound before dispatch runs.
 */
package com.midevan.market.viewholder;

import android.content.Context;
import android.widget.TextView;

import com.midevan.market.R;
import com.midevan.market.base.ListItemHolder;
import com.midevan.market.bean.BillBean;

import org.xutils.view.annotation.ViewInject;

/**
 * 账单明细详情
 */
public class BillHolder extends ListItemHolder {
    //传进来的数据
    private BillBean billData;
    //传进来的需要展示在当前item上的数据
    private BillBean.Data dayData;
    @ViewInject(R.id.item_bill_tv_partone_day)
    private TextView partOneDayView;
    @ViewInject(R.id.item_bill_tv_partone_cost)
    private TextView partOneCostView;
    @ViewInject(R.id.item_bill_tv_parttwo_day)
    private TextView partTwoDayView;
    @ViewInject(R.id.item_bill_tv_parttwo_cost)
    private TextView partTwoCostView;
    @ViewInject(R.id.item_bill_tv_partthree_day)
    private TextView partThreeDayView;
    @ViewInject(R.id.item_bill_tv_partthree_cost)
    private TextView partThreeCostView;
    @ViewInject(R.id.item_bill_tv_partfour_day)
    private TextView partFourDayView;
    @ViewInject(R.id.item_bill_tv_partfour_cost)
    private TextView partFourCostView;
    @ViewInject(R.id.item_bill_tv_month)
    private TextView monthView;
    /**
     * Used only for getString with the week-time and money format resources.
     */
    private Context context;

    public BillHolder(Context context) {
        this.context = context;
    }

    @Override
    public void dispatch(int position, Object data) {
        // The data argument must be the whole BillBean, not one month entry; any other type throws
        // ClassCastException here.
        billData = (BillBean) data;
        // The row position indexes billData.data directly, so the list's row count must not exceed
        // that list's size.
        dayData = billData.data.get(position);
        monthView.setText(dayData.month);
        // Only the first four weeks are shown; entries from index 4 on fall through the switch.
        // All slots are cleared first, so those beyond the list size stay empty in a recycled view.
        partOneDayView.setText("");
        partOneCostView.setText("");
        partTwoDayView.setText("");
        partTwoCostView.setText("");
        partThreeDayView.setText("");
        partThreeCostView.setText("");
        partFourDayView.setText("");
        partFourCostView.setText("");
        // The loop index is routed to a slot by the switch. For example, three weeks fill slots
        // one to three, and slot four keeps the empty text set above.
        for (int i = 0; i < dayData.data.size(); i++) {
            switch (i) {
                case 0:
                    // bill_week_time and coupon_money are format strings that each take one
                    // argument, here the week's time and the week's money.
                    partOneDayView.setText(context.getString(R.string.bill_week_time, dayData.data.get(0).week_time));
                    partOneCostView.setText(context.getString(R.string.coupon_money, dayData.data.get(0).week_money));
                    break;
                case 1:
                    partTwoDayView.setText(context.getString(R.string.bill_week_time, dayData.data.get(1).week_time));
                    partTwoCostView.setText(context.getString(R.string.coupon_money, dayData.data.get(1).week_money));
                    break;
                case 2:
                    partThreeDayView.setText(context.getString(R.string.bill_week_time, dayData.data.get(2).week_time));
                    partThreeCostView.setText(context.getString(R.string.coupon_money, dayData.data.get(2).week_money));
                    break;
                case 3:
                    partFourDayView.setText(context.getString(R.string.bill_week_time, dayData.data.get(3).week_time));
                    partFourCostView.setText(context.getString(R.string.coupon_money, dayData.data.get(3).week_money));
                    break;
            }
        }

    }
}
