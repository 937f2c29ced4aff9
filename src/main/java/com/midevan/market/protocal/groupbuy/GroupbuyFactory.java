/*
 * Chooses the promotion worker for GroupbuyProtocol. Code 0 gives the activity list, code 1 gives
 * one activity's details, and any other code leaves the worker null.
 */
package com.midevan.market.protocal.groupbuy;

import com.midevan.market.protocal.base.BaseProtocolFactory;
import com.midevan.market.protocal.base.IBaseWorker;
import com.midevan.market.protocal.base.JsonWorker;

import java.util.Map;

/**
 * 一般情况下, 多个工作者会共享同一信息
 * 共享的数据可以统一放在Factory中
 */
public class GroupbuyFactory extends BaseProtocolFactory {

    /**
     * Codes start at 0 here, unlike the collect and order factories, which start at 1.
     */
    public static final int LIST_TYPE = 0X00;
    public static final int DETAIL_TYPE = 0x01;


    //单点标识
    public static final String siteIdKey = "site_id";
    //商品id
    public static String goodsIdKey = "goods_id";
    //用户uid
    public static String uidKey = "uid";


    // 业务的入口点
    public GroupbuyFactory(int type, Map data) {
        super(type, data);
    }

    @Override
    protected IBaseWorker createWorker(int type) {
        // Declared as JsonWorker, so every case must create a JsonWorker subclass.
        JsonWorker worker = null;
        switch (type) {
            case LIST_TYPE: //促销活动列表
                worker = new GroupbuyListWorker();
                break;
            case DETAIL_TYPE: //活动详情
                worker = new GroupbuyDetailWorker();
                break;
        }
        return worker;
    }


}
