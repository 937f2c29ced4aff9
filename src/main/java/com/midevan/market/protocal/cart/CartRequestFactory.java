/*
 * Maps cart type codes to new worker objects. createWorker picks AddToCartRequest, NewCartRequest
 * or CartDeleteRequest by code, and the constructor hands the type and the map to
 * BaseProtocolFactory.
 */
package com.midevan.market.protocal.cart;

import com.midevan.market.protocal.base.BaseProtocolFactory;
import com.midevan.market.protocal.base.IBaseWorker;

import java.util.Map;

public class CartRequestFactory extends BaseProtocolFactory {

    public static final int TYPE_ADD_TO_CART = 1;
    public static final int TYPE_NEW_CART = 2;
    public static final int TYPE_CART_DELETE = 3;

    /**
     * These key strings are not final, so any code can reassign them at run time.
     */
    public static String UID_KEY = "uid";
    public static String PID_KEY = "pid";
    public static String NUM_KEY = "num";

    public CartRequestFactory(int type, Map map) {
        super(type, map);
    }

    @Override
    protected IBaseWorker createWorker(int type) {
        IBaseWorker request = null;

        // There is no default branch, so a code other than 1, 2 or 3 leaves request null and null
        // is returned. A fresh worker is made on every call.
        switch (type) {
            case TYPE_ADD_TO_CART:
                request = new AddToCartRequest();
                break;

            case TYPE_NEW_CART:
                request = new NewCartRequest();
                break;

            case TYPE_CART_DELETE:
                request = new CartDeleteRequest();
                break;
        }
        return request;
    }

}
