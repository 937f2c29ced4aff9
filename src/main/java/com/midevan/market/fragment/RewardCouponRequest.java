/*
 * Callback for the share-reward coupon request sent by ShareWelcomeFragment. It ignores start,
 * success and failure, so the result has no effect on the screen.
 */
package com.midevan.market.fragment;

import com.midevan.market.protocal.reward.CouponRequest;

class RewardCouponRequest extends CouponRequest {
    final ShareWelcomeFragment owner;

    RewardCouponRequest(ShareWelcomeFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    protected void failure(int type) {

    }

    @Override
    protected void start(int type) {

    }

    @Override
    protected void success(int type, Object resultObject) {

    }
}
