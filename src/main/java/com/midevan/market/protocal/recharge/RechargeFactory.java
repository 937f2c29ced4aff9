/*
 * Maps the single recharge type code to RechargeCardWorker.
 */
package com.midevan.market.protocal.recharge;

import com.midevan.market.protocal.base.BaseProtocolFactory;
import com.midevan.market.protocal.base.IBaseWorker;

import java.util.Map;

public class RechargeFactory extends BaseProtocolFactory {

    public static final int TYPE_RECHARGE_CARD = 1;

    /**
     * Static, not final: reassigning a key changes it for every later reader.
     */
    public static String UID_KEY = "uid";
    public static String PWD_KEY = "pwd";

    public RechargeFactory(int type, Map paramsMap) {
        super(type, paramsMap);
    }

    /**
     * Only code 1 yields a worker; 0, the default int, or any other value returns null.
     */
    @Override
    protected IBaseWorker createWorker(int type) {
        IBaseWorker worker = null;
        switch (type) {
            case TYPE_RECHARGE_CARD:
                worker = new RechargeCardWorker();
                break;
        }
        return worker;
    }
}
