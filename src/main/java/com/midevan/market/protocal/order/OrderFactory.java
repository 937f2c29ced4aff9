/*
 * Maps order type codes to new workers for OrderProtocol, and the constructor hands the type and
 * data map to BaseProtocolFactory. Nine codes are handled, and any other code, such as 0 or 6,
 * leaves the worker null. Several workers share an endpoint or a result type, so the chosen code
 * decides only the URL and how the reply is parsed.
 */
package com.midevan.market.protocal.order;

import com.midevan.market.protocal.base.BaseProtocolFactory;
import com.midevan.market.protocal.base.IBaseWorker;
import com.midevan.market.protocal.base.JsonWorker;

import java.util.Map;

/**
 * 一般情况下, 多个工作者会共享同一信息
 * 共享的数据可以统一放在Factory中
 */
public class OrderFactory extends BaseProtocolFactory {

    /**
     * CREATE_ORDER_TYPE and PUT_ORDER_TYPE both return the body unparsed; they differ only in the
     * endpoint they hit.
     */
    public static final int CREATE_ORDER_TYPE = 0X01;//返回json
    /**
     * Codes 2 and 9 both post to AppConfig.orderListUrl and both yield an OrderListBean, and their
     * two worker classes contain identical code.
     */
    public static final int ORDER_LIST_PAGED_TYPE = 0X02;
    public static final int ORDER_DETAIL_TYPE = 0X03;
    public static final int DELETE_ORDER_TYPE = 0X04;
    public static final int EXPRESS_TYPE = 0X05;
    public static final int CONFIRM_EXPRESS_TYPE = 0X07;
    public static final int ORDER_REFUSE_TYPE = 0X08;
    public static final int ORDER_LIST_TYPE = 0X09;
    public static final int PUT_ORDER_TYPE = 0X0A;//返回string

    //订单数据
    public static String orderKey = "order";
    //订单id
    public static String orderIdKey = "order_id";
    //订单id
    public static String idKey = "id";
    //快递公司id
    public static String eidKey = "eid";
    //订单类型
    public static String typeKey = "type";
    /**
     * Holds the same string as typeKey, so both name one entry in the data map and a second put
     * replaces the first.
     */
    public static String kindKey = "type";
    //用户uid
    public static String uidKey = "uid";
    public static String dataKey = "data";
    //分页
    public static String pageKey = "page";


    // 业务的入口点
    public OrderFactory(int type, Map data) {
        super(type, data);
    }

    @Override
    protected IBaseWorker createWorker(int type) {
        // Declared as JsonWorker, so each case must build a JsonWorker subclass.
        JsonWorker worker = null;
        switch (type) {
            case CREATE_ORDER_TYPE:
                worker = new CreateOrderWorker();
                break;
            case PUT_ORDER_TYPE:
                worker = new PutOrderWorker();
                break;
            case ORDER_LIST_PAGED_TYPE:
                worker = new OrderListPagedWorker();
                break;
            case ORDER_LIST_TYPE:
                worker = new OrderListWorker();
                break;
            case ORDER_DETAIL_TYPE:
                worker = new OrderDetailWorker();
                break;
            case DELETE_ORDER_TYPE:
                worker = new DeleteOrderWorker();
                break;
            case EXPRESS_TYPE:
                worker = new ExpressWorker();
                break;
            case CONFIRM_EXPRESS_TYPE:
                worker = new ConfirmExpressWorker();
                break;
            case ORDER_REFUSE_TYPE:
                worker = new OrderRefuseWorker();
                break;
        }
        return worker;
    }


}
