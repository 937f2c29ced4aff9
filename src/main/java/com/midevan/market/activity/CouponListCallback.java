/*
 * Stores the coupon list result on AnchuRedPacketActivity and toggles its empty view. If there is
 * at least one coupon, the view is hidden and the adapter refreshed; otherwise the view is shown.
 * start and failure do nothing, so a failed request leaves the list and empty view as they were.
 */
package com.midevan.market.activity;

import android.view.View;

import com.midevan.market.bean.AnchuCouponBean;
import com.midevan.market.protocal.reward.CouponRequest;

class CouponListCallback extends CouponRequest {
    final AnchuRedPacketActivity activity;

    CouponListCallback(AnchuRedPacketActivity activity) {
        this.activity = activity;
    }

    @Override protected void failure(int requestType) {

    }

    @Override protected void start(int requestType) {

    }

    @Override protected void success(int requestType, Object result) {
        activity.coupon = (AnchuCouponBean) result;
        if(activity.coupon != null && activity.coupon.data != null && activity.coupon.data.size() > 0){
            activity.emptyView.setVisibility(View.GONE);
            activity.adapter.notifyDataSetChanged();
        }else{
            activity.emptyView.setVisibility(View.VISIBLE);
        }
    }
}
