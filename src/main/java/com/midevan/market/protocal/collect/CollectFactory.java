/*
 * Turns a collect type code into a new worker. CollectProtocol builds one of these per request
 * with the caller's type and data, and the constructor passes both to BaseProtocolFactory. The key
 * strings name entries of that data map.
 */
package com.midevan.market.protocal.collect;

import com.midevan.market.protocal.base.BaseProtocolFactory;
import com.midevan.market.protocal.base.IBaseWorker;

import java.util.Map;

/**
 * 一般情况下, 多个工作者会共享同一信息
 * 共享的数据可以统一放在Factory中
 */
public class CollectFactory extends BaseProtocolFactory {

    /**
     * Each code selects one worker in createWorker, so a new code also needs a matching case
     * there.
     */
    public static final int PRODUCTS_LIST_TYPE = 0X01;
    public static final int ADD_COLLECT_TYPE = 0X02;
    public static final int DEL_COLLECT_TYPE = 0X03;

    //用户uid
    public static String uidKey = "uid";
    public static String pidKey = "pid";
    //商品id
    public static String goodsIdKey = "goods_id";
    //分页
    public static String pageKey = "page";
    public static String offsetKey = "offset";


    // 业务的入口点
    public CollectFactory(int type, Map data) {
        super(type, data);
    }

    @Override
    protected IBaseWorker createWorker(int type) {
        switch (type) {
            case PRODUCTS_LIST_TYPE:
                return new ProductsListWorker();
            case ADD_COLLECT_TYPE:
                return new AddCollectWorker();
            case DEL_COLLECT_TYPE:
                return new DelCollectWorker();
        }
        // Any other code, 0 or 4 for example, gets null.
        return null;
    }


}
