/*
 * Maps each address request type to the worker that knows its URL and reply format, and names the
 * body-parameter keys those requests send. AddressRequestBase creates it with the protocol's type
 * and params map. BaseProtocolFactory's constructor calls createWorker, and buildRequestParams
 * later posts every map entry plus the version key.
 */
package com.midevan.market.protocal.address;

import com.midevan.market.protocal.base.BaseProtocolFactory;
import com.midevan.market.protocal.base.IBaseWorker;

import java.util.Map;

public class AddressFactory extends BaseProtocolFactory {
    /**
     * 访问类型-地址列表
     */
    public static final int TYPE_ADDRESS_LIST = 1;
    /**
     * 访问类型-添加地址
     */
    public static final int TYPE_ADD_ADDRESS = 2;
    /**
     * 访问类型-地址列表
     */
    public static final int TYPE_ADDRESS_LIST_ALT = 3;
    /**
     * 访问类型-设置默认地址
     */
    public static final int TYPE_SET_DEFAULT = 4;
    /**
     * 访问类型-删除地址
     */
    public static final int TYPE_DELETE = 5;
    /**
     * 访问类型-更新地址
     */
    public static final int TYPE_UPDATE = 6;
    /**
     * 用于上传的用户id-key
     */
    public static final String UID_KEY = "uid";
    /**
     * Like the other keys, this is only a name for the caller's params map. The factory sends
     * whatever entries the map holds, whether a worker needs them or not.
     */
    public static final String CID_KEY = "cid";
    /**
     * 上传的地址id
     */
    public static final String ADDRESS_ID_KEY = "address_id";
    /**
     * 上传的收货人
     */
    public static final String NAME_KEY = "name";
    /**
     * 上传的电话号码
     */
    public static final String PHONE_NUMBER_KEY = "phoneNumber";
    /**
     * 上传的详细地址
     */
    public static final String ADDRESS_KEY = "address";
    /**
     * 上传的省份
     */
    public static final String PROVINCE_KEY = "province";
    /**
     * 上传的城市
     */
    public static final String CITY_KEY = "city";
    /**
     * 上传的区县
     */
    public static final String COUNTRY_KEY = "country";
    /**
     * 上传的is_default
     */
    public static final String IS_DEFAULT_KEY = "is_default";
    /**
     * 设置默认值default
     */
    public static final String DEFAULT_KEY = "default";
    /**
     * 用于判断地址列表的访问
     */
    public static String TYPE_KEY = "type";

    /**
     * The raw Map is kept as given by the base constructor, and its entries become POST body
     * parameters when the request is built.
     */
    public AddressFactory(int type, Map params) {
        super(type, params);

    }

    /**
     * Each TYPE_ constant picks exactly one worker. TYPE_DELETE builds DeleteAddressWorker, which
     * posts to deleteAddressUrl. Any type outside 1 to 6 returns null, and BaseProtocolFactory
     * stores that null as its worker.
     */
    @Override
    protected IBaseWorker createWorker(int type) {
        IBaseWorker worker = null;
        // TYPE_ADDRESS_LIST and TYPE_ADDRESS_LIST_ALT both decode into AddressBean and differ only
        // in the URL their workers return.
        switch (type) {
            case TYPE_ADDRESS_LIST:
                worker = new AddressListWorker();
                break;
            case TYPE_ADDRESS_LIST_ALT:
                worker = new AddressListAltWorker();
                break;
            case TYPE_ADD_ADDRESS:
                worker = new AddAddressWorker();
                break;
            case TYPE_SET_DEFAULT:
                worker = new SetDefaultAddressWorker();
                break;
            case TYPE_DELETE:
                worker = new DeleteAddressWorker();
                break;
            case TYPE_UPDATE:
                worker = new UpdateAddressWorker();
                break;
        }
        return worker;
    }
}
