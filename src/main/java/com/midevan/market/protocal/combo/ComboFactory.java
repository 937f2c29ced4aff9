/*
 * Maps a numeric worker type to the JSON worker for the combo request. Type 1 yields a ComboWorker
 * and every other value yields null. The string constants name request parameter keys, and the
 * constructor passes the type and parameter map unchanged to the parent.
 */
package com.midevan.market.protocal.combo;

import com.midevan.market.protocal.base.BaseProtocolFactory;
import com.midevan.market.protocal.base.IBaseWorker;

import java.util.Map;

public class ComboFactory extends BaseProtocolFactory {
    public static final String typeKey="type";
    public static final String siteIdKey="site_id";

    public static String uidKey = "uid";

    public static final int comboType=1;


    /**
     * back to the parents's
     */
    public ComboFactory(int workerType, Map requestParams) {
        super(workerType, requestParams);
    }

    @Override
    protected IBaseWorker createWorker(int workerType) {
        IBaseWorker worker = null;

        switch (workerType) {
            case comboType:
                worker = new ComboWorker();
                break;
            default:
                break;
        }

        return worker;
    }
}
