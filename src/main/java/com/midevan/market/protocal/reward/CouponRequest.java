package com.midevan.market.protocal.reward;

import com.midevan.market.protocal.base.BaseProtocol;
import com.midevan.market.protocal.base.BaseProtocolFactory;

import java.util.Map;

public abstract class CouponRequest extends BaseProtocol {
    /**
     * All coupon requests use CouponFactory, so requestType should be typeShareCoupon, typeCoupon or
     * typeCouponRes.
     */
    @Override
    protected BaseProtocolFactory createFactory(int requestType, Map<String, String> requestParams) {
        return new CouponFactory(requestType, requestParams);
    }
}
