/*
 * Lets a tap pick a coupon for the order, but only when the screen was opened with useCoupon set.
 */
package com.midevan.market.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.midevan.market.bean.AnchuCouponBean;

class CouponItemClickListener implements AdapterView.OnItemClickListener {
    final AnchuRedPacketActivity activity;

    CouponItemClickListener(AnchuRedPacketActivity activity) {
        this.activity = activity;
    }

    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(activity.useCoupon){
            AnchuCouponBean.Data data = activity.coupon.data.get(position);
            // A coupon is taken only if end_time is still after now_time and the order total is
            // strictly greater than type_num. With a type_num of 50, a total of 50 is refused and
            // 50.01 is accepted; a refused tap does nothing.
            if(data.end_time > data.now_time && activity.orderTotal > data.type_num){
                Intent intent = new Intent();
                intent.putExtra(AnchuRedPacketActivity.COUPON_ID,data.quanitem_id);
                intent.putExtra(AnchuRedPacketActivity.COUPON_MONEY, data.money);
                activity.setResult(ConfirmOrderActivity.REQUEST_COUPON,intent);
                activity.finish();
            }
        }
    }
}
