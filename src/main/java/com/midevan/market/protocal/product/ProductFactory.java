/*
 * Resolves a product request type code to the worker that carries its URL, HTTP method and reply
 * type, and holds the string key constants callers share. ProductProtocol passes its type and
 * parameter map to a new instance of this factory. Code 3 builds ProductRawWorker, which returns
 * the reply unparsed.
 */
package com.midevan.market.protocal.product;

import com.midevan.market.protocal.base.BaseProtocolFactory;
import com.midevan.market.protocal.base.IBaseWorker;

import java.util.Map;

/**
 * The type codes are not contiguous (no 1 or 6).
 */
public class ProductFactory extends BaseProtocolFactory {
    public static final int TYPE_TEAM_CAT = 2;
    public static final int TYPE_PRODUCT_RAW = 3;
    public static final int TYPE_PRODUCT_DETAIL = 4;
    public static final int TYPE_PRODUCT_SEARCH = 5;
    public static final int TYPE_NEW_PRODUCT_LIST = 7;

    /**
     * Static but not final, so any reassignment is seen by every later reader.
     */
    public static String PID_KEY = "pid";
    public static String UID_KEY = "uid";
    public static String ID_KEY = "id";
    public static String SITE_ID_KEY = "site_id";
    public static String STATION_ID_KEY = "station_id";
    public static String CATE_ID_KEY = "cate_id";
    public static String PAGE_KEY = "page";
    public static String SORT_KEY = "sort";
    public static String OFFSET_KEY = "offset";
    public static String KEYWORDS_KEY = "keywords";
    public static String PRODUCTS_INFO_KEY = "products_info";

    public ProductFactory(int type, Map paramsMap) {
        super(type, paramsMap);
    }

    /**
     * Codes 0, 1, 6, negatives and anything above 7 fall through the switch and return null; a
     * default int of 0 therefore gives no worker.
     */
    @Override
    protected IBaseWorker createWorker(int type) {
        IBaseWorker worker = null;
        switch (type) {
            case TYPE_NEW_PRODUCT_LIST:
                worker = new ProductsListWorker();
                break;
            case TYPE_PRODUCT_DETAIL:
                worker = new ProductDetailWorker();
                break;
            case TYPE_TEAM_CAT:
                worker = new TeamCatWorker();
                break;
            case TYPE_PRODUCT_RAW:
                worker = new ProductRawWorker();
                break;
            // Codes 5 and 7 build different workers that both parse into ProductsListBean; they
            // differ in URL, searchGoodsUrl versus goodsNewListUrl.
            case TYPE_PRODUCT_SEARCH:
                worker = new ProductSearchWorker();
                break;
        }
        return worker;
    }
}
