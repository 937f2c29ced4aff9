/*
 * Picks the order worker for a type code: 1 builds OrderSubmitWorker, 2 builds OrderPayWorker, and
 * anything else yields null.
 */
package com.midevan.market.protocal.order2;

import com.midevan.market.protocal.base.BaseProtocolFactory;
import com.midevan.market.protocal.base.IBaseWorker;

import java.util.Map;

public class OrderFactory extends BaseProtocolFactory {

    public static final int TYPE_SUBMIT_ORDER = 1;
    public static final int TYPE_PAY = 2;

    /**
     * Static but not final, so reassigning a key affects every later reader.
     */
    public static String ORDER_ID_KEY = "order_id";
    public static String UID_KEY = "uid";
    public static String PAY_PASSWORD_KEY = "paypassword";

    public OrderFactory(int type, Map paramsMap) {
        super(type, paramsMap);
    }

    /**
     * Unlike UserFactory there is no code 0, so a default int of 0 returns null here.
     */
    @Override
    protected IBaseWorker createWorker(int type) {
        IBaseWorker worker = null;
        switch (type) {
            case TYPE_SUBMIT_ORDER:
                worker = new OrderSubmitWorker();
                break;
            case TYPE_PAY:
                worker = new OrderPayWorker();
                break;
        }
        return worker;
    }
}
