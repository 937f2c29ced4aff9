/*
 * Maps a coupon worker type to its worker: 1 gives ShareCouponWorker, 2 gives AnchuCouponWorker, 3
 * gives AnchuCouponResWorker, and anything else gives null. The static string fields name keys for
 * the request parameter map, which is handed with the type to the parent constructor.
 */
package com.midevan.market.protocal.reward;

import com.midevan.market.protocal.base.BaseProtocolFactory;
import com.midevan.market.protocal.base.IBaseWorker;

import java.util.Map;

/**
 * 所有优惠券相关请求的工厂
 */

public class CouponFactory extends BaseProtocolFactory {
    public static final int typeShareCoupon=1;    //获取公共优惠券
    public static final int typeCoupon=2;    //获取下单中的优惠券
    public static final int typeCouponRes=3; //使用优惠券时，获取响应的信息

    public static String userIdKey = "user_id";
    public static String quanitemIdKey = "quanitem_id";
    public static String teamQuantityKey = "team_quantity";

    /**
     * back to the parents's
     */
    public CouponFactory(int workerType, Map requestParams) {
        super(workerType, requestParams);
    }

    @Override
    protected IBaseWorker createWorker(int workerType) {
        IBaseWorker worker = null;

        // Each case breaks after a single assignment. For example, type 3 creates only an
        // AnchuCouponResWorker, while 0 or 4 reach default and return null.
        switch (workerType) {

            case typeShareCoupon:
                worker = new ShareCouponWorker();
                break;

            case typeCoupon:
                worker = new AnchuCouponWorker();
                break;
            case typeCouponRes:
                worker = new AnchuCouponResWorker();
                break;

            default:
                break;
        }

        return worker;
    }


}
