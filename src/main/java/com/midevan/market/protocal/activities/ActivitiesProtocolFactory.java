/*
 * Maps an activity request type to its worker. BaseProtocolFactory calls createWorker from its
 * constructor, then hands URL, method and parsing to the chosen worker.
 */
package com.midevan.market.protocal.activities;

import com.midevan.market.protocal.base.BaseProtocolFactory;
import com.midevan.market.protocal.base.IBaseWorker;

import java.util.Map;

public class ActivitiesProtocolFactory extends BaseProtocolFactory {
    /**
     * 最新活动列表
     */
    public static final int TYPE_ACTIVE_LIST = 1;
    /**
     * 活动图片的广告
     */
    public static final int TYPE_ADVERT = 2;
    /**
     * 上传的城市id
     */
    public static final String CITY_ID_KEY = "city_id";

    public ActivitiesProtocolFactory(int type, Map params) {
        super(type, params);
    }

    @Override
    protected IBaseWorker createWorker(int type) {
        IBaseWorker worker = null;
        // Types other than 1 and 2 leave worker null, so later getUrl, getMethod or parseResponse
        // calls on the factory throw NullPointerException.
        switch (type) {
            case TYPE_ACTIVE_LIST:
                worker = new ActiveListWorker();
                break;
            case TYPE_ADVERT:
                worker = new TuanAdverFourWorker();
                break;
        }
        return worker;
    }
}
